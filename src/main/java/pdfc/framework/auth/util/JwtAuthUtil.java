package pdfc.framework.auth.util;

/**
 * @description : JWT认证工具类，由WebAutoConfiguration注册为Bean，应用可替换
 */
public class JwtAuthUtil {

}
