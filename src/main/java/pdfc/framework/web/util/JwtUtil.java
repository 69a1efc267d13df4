package pdfc.framework.web.util;

/**
 * @description : JWT工具类，由WebAutoConfiguration注册为Bean，应用可替换
 */
public class JwtUtil {

}
