package pdfc.framework.web.action;

/**
 * @description : 标识类，继承该类的类为API类
 */
public class BaseApi {

}
