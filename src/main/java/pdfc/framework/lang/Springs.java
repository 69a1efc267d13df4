package pdfc.framework.lang;

/**
 * @description : Spring工具类，由WebAutoConfiguration注册为Bean，应用可替换
 */
public class Springs {

}
