package pdfc.framework.web.bind.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * @description : 表单绑定对象。</br>
 * 带<strong> value </strong>参数，其值为Model名称。
 */
// 用于描述注解的使用范围（即：被描述的注解可以用在什么地方）
@Target({ ElementType.PARAMETER })
// 表示注解的生命周期
@Retention(RetentionPolicy.RUNTIME)
@Documented
public @interface FormModel {
	/**
	 * value : 表单名，为方法参数绑定key
	 */
	String value();
}
