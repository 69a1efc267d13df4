package pdfc.framework.web.util;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import pdfc.framework.web.ApiResponse;

/**  
 * validate the user password is valid or not.
 * 
 * A password can't be:
 * 0、Null、all blank
 * 1、Shorter than 8 or longer than 20 characters (12-20 for managers)
 * 2、The same character repeated
 * 3、A character that appears doubled and then occurs 3 times or more
 * 4、An ascending or descending digit sequence, like 12345678 or 87654321
 * 5、Three adjacent digits forming an arithmetic sequence, like 123,135,246,654
 * 6、Four consecutive characters, like abcd,dcba
 * 7、Four consecutive keys of a keyboard row, like qwer,asdf,zxcv
 * 8、Made of fewer than two of: digits, upper case letters, lower case letters, special characters
 * 9、Containing case-independent keywords, such as admin, acme, user
 * 
 * Compared with the old password, the new one can't be its reverse, a case change of it,
 * a rotation of it, or share a block of 4 characters with it.
 */
public class PasswordValidate {

	private static final Logger log = LoggerFactory.getLogger(PasswordValidate.class);
	private static final Pattern DIGIT3_PATTERN = Pattern.compile("\\d{3,}");
	private static final String BEGININDEX = "8";
	private static final String ENDINDEX = "20";
	private static final String COMMON_PASS = "acme";
	private static final int COMMON_LENGTH = 4;

	/**
	 * A private constructor, because the class offers static validation methods only.
	 */
	private PasswordValidate() {
	}

	/**
	 * Validate the user password, if it is invalid return the response message
	 */
	public static ApiResponse<String> validPassword(String password,String oldPassword,
			Boolean isManager) {
		// Null、空白密码检查
		if (isEmpty(password)) {
			return new ApiResponse<String>(-1L, "Fail","密码不可为空或全为空格");
		}
		// 新密码长度是否合法
		if (isManager) {
			// isManager is unboxed here, so it must not be null. Non-managers get their length
			// check later, in the single-argument overload.
			if(!passwordLength(password,true)) { 
				return new ApiResponse<String>(-1L, "Fail",
						"管理员密码长度应为12-20，应至少使用数字，大写字母，小写字母，特殊符号中的两种");
			}
		}
		// 在旧密码的基础上更改没有意义判断。
		if(!isEmpty(oldPassword)) {
			//1、新密码不能跟旧密码成为回文。
			if (isLoop(password, oldPassword)) {
				return new ApiResponse<String>(-1L, "Fail",
						"新密码不能是旧密码的回文");
			}
			//2、新密码不能仅仅是旧密码的大小写转换
			if(password.equalsIgnoreCase(oldPassword)){
				return new ApiResponse<String>(-1L, "Fail",
						"新密码不能是旧密码改了大小写或者前后密码一致");
			}
			//3、新密码不能等于旧密码的一个循环。
			if (isCircle(password,oldPassword)){
				return new ApiResponse<String>(-1L, "Fail",
						"新密码不能是旧密码的一个循环");
			}
			//4、不能有连续的4位重复
			if (isEqual(password,oldPassword,COMMON_LENGTH)){
				return new ApiResponse<String>(-1L, "Fail",
						"不能有连续的"+COMMON_LENGTH+"位重复");
			}
		}
		return validPassword(password);
	}


	public static ApiResponse<String> validPassword(String password) {

		// Null、空白密码检查
		if (isEmpty(password)) {
			return new ApiResponse<String>(-1L, "Fail", "密码不可为空或全为空格");
		}
		// 6、新密码长度是否合法
		if (!passwordLength(password,false)) {
			return new ApiResponse<String>(-1L, "Fail",
					"密码长度为"+BEGININDEX+"-"+ENDINDEX+"，应至少使用数字，大写字母，小写字母，特殊符号中的两种");
		}

		//1、Must not be the same character repeatedly.
		if (isSameChar(password)) {
			return new ApiResponse<String>(-1L, "Fail",
					"密码不可为同一个字符的重复序列，请重新设定");
		}
		// 5、Repeat the same character 3 times or more|aaal|1124a1b
		if (isRepeatChar(password)) {
			return new ApiResponse<String>(-1L, "Fail",
					"密码中同一个字符不可以重复出现三次或以上，建议修改");
		}

		
		//2、password must not be an increasing series,like 12345678
		if(isOrderList(password)){
			return new ApiResponse<String>(-1L, "Fail",
					"密码不可以为递增数列");
		}
		//3、password must not be an decreasing series.
		if(isDecreasing(password)){
			return new ApiResponse<String>(-1L, "Fail",
					"密码不可以为递减数列");
		}
		//4、Three adjacent digits must not form an arithmetic sequence.
		if(isSequence(password)){
			return new ApiResponse<String>(-1L, "Fail",
					"密码中不可以有连续的数列，如123,135,246,654等形式");
		}
		//4PLUS、It must not contain 4 consecutive characters.
		if(isFourInRow(password)){
			return new ApiResponse<String>(-1L, "Fail",
					"密码中不可以有多个连续字母,"
					+ "如abcd,dcba,1234asddjo或4321asddjo等形式，"
					+ "请重新设定");
		}
		
		//5、It may not contain QWER ASDF ZXCV certain character of the keyboard(such as up, down, left, right) orientation 
		//Consecutive character sequence
		if (!isKeyBoardList(password)) {
			return new ApiResponse<String>(-1L, "Fail",
					"密码中不可以有特殊序列，如qwer,asdf,zxcv等，请重新设定");
		}
		
		//7、Password needs at least two character types
		if (!isPassType(password)) {
			return new ApiResponse<String>(-1L, "Fail",
					"密码不符合规范，密码为数字，大小写字符，特殊符号中至少两种");
		}
		
		//8、password can not contain the keyword ACME, case-independent
		if (isContainStrings(password)) {
			return new ApiResponse<String>(-1L, "Fail",
					"密码中不可以包含关键字ACME，不区分大小写");
		}
		//9、password cannot contain common words such as admin, acme, user
		if (isCommonList(password)) {
			return new ApiResponse<String>(-1L, "Fail",
					"密码中不能有常用词，如admin，acme等，不区分大小写");
		}
		return new ApiResponse<String>("密码校验通过");
	}
	
	

	/**
	 * check the text string is null or blank.
	 */
	private static boolean isEmpty(String text) {
		// A string of only spaces counts as empty.
		if (text == null || text.trim().length() == 0) {
			return true;
		}
		return false;
	}

	/**
	 * Check the password length, 12-20 for managers and 8-20 otherwise.
	 */
	private static boolean passwordLength(String password,Boolean isManager) {
		String passLength = "";
		if(isManager) {
			// [\d\D] matches any character, including line breaks, so only the length is
			// constrained.
			passLength = "^[\\d\\D]{12,20}$";
		}else {
			passLength = "^[\\d\\D]{" +BEGININDEX+","+ENDINDEX+ "}$";
		}
		if (password.matches(passLength)) {
			return true;
		}
		return false;
	}

	/**
	 * A password is all the same character.
	 */
	private static boolean isSameChar(String password) {
		boolean flag = true;
		// This is safe because earlier checks reject null, blank and short passwords.
		char firstChar = password.charAt(0);

		for (int i = 0; i < password.length(); i++) {
			if (firstChar != password.charAt(i)) {
				flag = false;
				break;
			} else {
				flag = true;
			}
		}
		return flag;
	}

	/**
	 * eg:12345678 If you enter the previous character,this one(in the loop) has greater than previous one by 1.
	 */
	private static boolean isOrderList(String password) {

		// to check the password if it is all number or not.
		for (int i = 0; i < password.length(); i++) {
			if (!Character.isDigit(password.charAt(i))) {
				return false;
			}
		}
		for (int i = 0; i < password.length(); i++) {
			if (i > 0) {
				// 9 is followed by 10, never by a digit, so 8901 does not count as ascending.
				int num1 = Integer.parseInt(password.charAt(i - 1) + "") + 1;
				int num2 = Integer.parseInt(password.charAt(i) + "");
				if (num2 != num1) {
					return false;
				}
			}
		}
		return true;
	}

	/**
	 * eg:54321 decreasing
	 */
	private static boolean isDecreasing(String password) {

		// to check all of password is number.
		for (int i = 0; i < password.length(); i++) {
			if (!Character.isDigit(password.charAt(i))) {
				return false;
			}
		}
		for (int i = 0; i < password.length(); i++) {
			if (i > 0) {
				int num1 = Integer.parseInt(password.charAt(i - 1) + "") - 1;
				int num2 = Integer.parseInt(password.charAt(i) + "");
				if (num2 != num1) {
					return false;
				}
			}
		}
		return true;
	}

	/**
	 * eg:abcd,dcba,ABCD,DCBA,1234asddjo or 4321asddjo
	 * The hash code of a one-character string is its character code.
	 */
	private static boolean isFourInRow(String password) {
		boolean flag = false;
		String[]chars=password.split("");
		int count=0;
		for(int i=0;i<chars.length-1;i++) {
			// Each element is a one-character string whose hash is its char code. Each step of +1
			// or -1 in either direction counts, even when the direction alternates, as in abab.
			if(chars[i].hashCode()!=chars[i+1].hashCode()
					&& (chars[i+1].hashCode()-chars[i].hashCode()==1
					|| chars[i].hashCode()-chars[i+1].hashCode()==1)){
				count++;
			}else {
				count=0;
			}
			// Three such steps in a row mean four characters, as in abcd.
			if(count>2) {
				flag = true;
				break;
			}
		}
		return flag;
	}

	/**
	 * Its rules are as follows：
	 * A password contains at least two of the following four types of characters：
	 * 1.numeric 2.upper case alphabet 3.lower case alphabet and 4.symbols，
	 * the password string must be 8 to 20 characters long (boundary values included)。
	 * @param password
	 * @return 如果密码长度不在8到20位之间,或者只含有一类字符，则为无效密码，返回false，否则返回true
	 */
	private static boolean isPassType(String password) {
		// This applies the 8-20 range again. It accepts any character, because \W covers
		// everything outside the word characters.
		String regFirst = "^[0-9a-zA-Z_\\W]{8,20}$";
		// This rejects passwords made entirely of digits, entirely of lower case, entirely of
		// upper case or entirely of non-word characters.
		String regSecond = "^(?![0-9]+$)(?![a-z]+$)(?![A-Z]+$)(?![\\W]+$)[0-9a-zA-Z\\W_]+$";
		String regTwo = "^([0-9a-z_]+)|([0-9A-Z_]+)|([0-9_\\W]+)|([a-zA-Z_]+)([a-z_\\W]+)|([A-Z_\\W]+)$";
		String regThree = "^([0-9a-zA-Z_]+)|([0-9a-z_\\W]+)|([0-9A-Z_\\W]+)|([a-zA-Z_\\W]+)$";
		String regAll = "^[0-9a-zA-Z_\\W]+$";
		if(password.matches(regFirst)) {
			if(!password.matches(regSecond)) {
				log.info("密码强度不够清重新输入");
				return false;
			}
			if (password.matches(regTwo)) {
				log.info("密码含有两种字符，强度为初级");
				return true;
			} else if (password.matches(regThree)) {
				log.info("密码含有三种字符，强度为中级");
				return true;
			} else if (password.matches(regAll)) {
				log.info("密码含有四种字符，强度为高级");
				return true;
			}
		}else {
			log.info("密码位数不对");
		}
		return false;
		
	}

	/**
	 * It may not contain a combination of QWER, ASDF, ZXCV, 
	 * the keyboard is a sequence like this or a combination of these (like characters on the keyboard)
	 *
	 * @param password
	 * @return If it does not contain such a sequence, true is returned,otherwise false is returned.
	 */
	private static boolean isKeyBoardList(String password) {
		boolean flag=false;
		String first=isFirstList(password);
		String second=isSecondList(password);
		String third=isThirdList(password);
		// "1" is each row's no-match result. Rows are matched against the password as given, not
		// lower-cased.
		if("1".equals(first) &&"1".equals(second) &&"1".equals(third)){
			flag = true;
		}
		return flag;
	}

	/**
	 * 
	* @Title: isFirstList 
	* @Description: 过滤第一排键盘顺序，包含连续4个按键时返回提示信息，否则返回"1"
	 */
	private static String isFirstList(String password) {	
		String[] keys = { "q", "w", "e", "r", "t", "y", "u", "i", "o", "p", "[", "]" };
		StringBuilder sb=new StringBuilder();
		for(int i=0;i<keys.length;i++) {
			sb.append(keys[i]);
		}
		String joined =sb.toString();
		for(int i=0;i<joined.length();i++) {
			int beginIndex=i;
			// This stops once fewer than four keys remain, so the last window ends at the row's
			// final key.
			if(beginIndex>(joined.length()-COMMON_LENGTH)) {
				break;
			}
			int endIndex=i+COMMON_LENGTH;
			String str=joined.substring(beginIndex, endIndex);
			boolean flag=password.contains(str);
			if(flag){
				return "包含给定的字符串序列的连续子序列";
			}
		}
		
		return "1";
	}

	/**
	* @Title: isSecondList 
	* @Description: 过滤第二排键盘顺序，包含连续4个按键时返回提示信息，否则返回"1"
	 */
	private static String isSecondList(String password) {
		String[] keys = { "a", "s", "d", "f", "g", "h", "j", "k", "l", ";", ",", "\\"};
		StringBuilder sb=new StringBuilder();
		for(int i=0;i<keys.length;i++) {
			sb.append(keys[i]);
		}
		String joined =sb.toString();
		for(int i=0;i<joined.length();i++) {
			int beginIndex=i;
			if(beginIndex>(joined.length()-COMMON_LENGTH)) {
				break;
			}
			int endIndex=i+COMMON_LENGTH;
			String str=joined.substring(beginIndex, endIndex);
			boolean flag=password.contains(str);
			if(flag){
				return "包含给定的字符串序列的连续子序列";
			}
		}
		return "1";
	}

	/**
	* @Title: isThirdList 
	* @Description: 过滤第三排键盘顺序，包含连续4个按键时返回提示信息，否则返回"1"
	 */
	private static String isThirdList(String password) {
		String[] keys = { "z", "x", "c", "v", "b", "n", "m", ",", ".", "/"};
		StringBuilder sb=new StringBuilder();
		for(int i=0;i<keys.length;i++) {
			sb.append(keys[i]);
		}
		String joined =sb.toString();
		for(int i=0;i<joined.length();i++) {
			int beginIndex=i;
			if(beginIndex>(joined.length()-COMMON_LENGTH)) {
				break;
			}
			int endIndex=i+COMMON_LENGTH;
			String str=joined.substring(beginIndex, endIndex);
			boolean flag=password.contains(str);
			if(flag){
				return "包含给定的字符串序列的连续子序列";
			}
		}
		return "1";
	}

	/**
	 * Common characters
	 */
	private static boolean isCommonList(String password) {
		List<String> commonList = new ArrayList<>();
		boolean flag = false;
		commonList.add("admin");
		commonList.add("ADMIN");
		commonList.add("acme");
		commonList.add("ACME");
		commonList.add("user");
		commonList.add("USER");
		commonList.add("Acme");
		commonList.add("eacme");
		for (int i = 0; i < commonList.size() - 1; i++) {
			// Both sides are lower-cased with a fixed locale, so the match ignores case and does
			// not depend on the default locale.
			flag = password.toLowerCase(Locale.US).contains(commonList.get(i).toLowerCase(Locale.US));
			if (flag) {
				break;
			}
		}
		return flag;
	}

	/**
	 * @Description: A character that appears doubled must not occur 3 times or more from there on,
	 * like aabcdefsfmmmm
	 */
	private static boolean isRepeatChar(String password) {
		boolean flag = false;
		int count = 0;
		for (int i = 0; i < password.length() - 1; i++) {
			if (password.charAt(i) == password.charAt(i + 1)) {
				// Count starts at the pair's first char and counts every later occurrence in the
				// rest of the string, not only adjacent ones. For example, aabca reaches 3 at
				// index 4.
				count = 1;
				char repeat = password.charAt(i);
				String strRepeat = password.substring(i);
				int repeatLength = strRepeat.length();
				for (int j = 1; j < repeatLength; j++) {
					if (strRepeat.charAt(j) == repeat) {
						count++;
						if (count == 3) {
							log.info("重复出现的字符为:{}\n出现的次数为：{}次或以上", repeat, count);
							flag = true;
							return flag;
						}
					} else {
						continue;
					}
				}
			}
			if(count<3) {
				count=0;
			}
		}
		return flag;
	}

	/**
	 * Checks whether the password contains the keyword acme, case-independent
	 */
	private static boolean isContainStrings(String pass) {
		boolean flag=false;
		char firstChar = COMMON_PASS.charAt(0);
		String lower=pass.toLowerCase(Locale.US);
		String sub = "";
		int subLength = COMMON_LENGTH;
		for (int i = 0; i < lower.length() - 1; i++) {
			if (lower.charAt(i) == firstChar) {
				// Near the end, only the remaining characters are taken, and they cannot equal the
				// four-letter keyword.
				if (i + subLength <= lower.length()) {
					sub = lower.substring(i, i + subLength);
				}else {
					sub=lower.substring(i);
				}
				if (sub.equalsIgnoreCase(COMMON_PASS)) {
					flag = true;
					return flag;
				}
			}
		}
		return flag;
	}

	/**
	 * @Description: Three adjacent digits must not form an arithmetic sequence,
	 *               like 123, 135, 654
	 */
	private static boolean isSequence(String pass) {
		Matcher m=DIGIT3_PATTERN.matcher(pass);
		int i=0;
		boolean flag=false;
		while(m.find()) {
			i++;
			log.info("出现的三个以上连续数字片段数位：第"+i+"段");
			log.info("片段长度：{}", m.group().length());
			String digits=m.group();
			// Every window of three inside each run of three or more digits is tested. For
			// example, a1357 yields the run 1357.
			for(int j=0;j<digits.length()-2;j++) {
				int num=Integer.parseInt(digits.charAt(j) + "");
				int num1=Integer.parseInt(digits.charAt(j+1) + "");
				int num2=Integer.parseInt(digits.charAt(j+2) + "");
				// An equal difference covers rising, falling and constant triples, such as 135,
				// 654 and 111.
				if(num1-num==num2-num1) {
					flag = true;
					return flag;
				}
			}
		}
		return flag;
	}

	/**
	 * @Description The new password must not be the reverse of the old password
	 */
	private static boolean isLoop(String password, String oldPassword) {
		boolean flag = false;
		StringBuilder sb = new StringBuilder(password);
		sb.reverse();
		String reversed = sb.toString();
		// True when the old password is the new one reversed, as with abc123 and 321cba.
		if (oldPassword.equals(reversed)) {
			return true;
		}
		return flag;
	}
	/**
	 * 
	* @Title: isEqual 
	* @Description: 比较前后长度为length字符串有重复片段
	 */
	private static boolean isEqual(String password, String oldPassword,int length) {
		boolean flag =false;
		StringBuilder sb = new StringBuilder(password);
		int len =sb.length();
		// Every run of length characters is compared, at each offset 0, 1, 2...
		int size =len-length+1;
		for(int i=0;i<size;i++) {
			String s =sb.substring(i, i+length);
			if(oldPassword.contains(s)) {
				flag =true;
				break;
			}
		}
		return flag;
	}
	private static boolean isCircle(String password,String oldPassword) {
		boolean flag = false;
		// Only passwords of equal length can be rotations of each other.
		if (password.length() == oldPassword.length()){
			char[] temp = password.toCharArray();
			// Cycle through temp.length+1 times to return to the input
			for (int i = 0; i <= temp.length; i++) {
				// Rotate left by one character
				for (int j = 0; j < temp.length - 1; j++) {
					char c = temp[j];
					temp[j] = temp[j + 1];
					temp[j + 1] = c;
				}
				if (String.valueOf(temp).equals(oldPassword)) {
					flag = true;
					return flag;
				}
			}
		}
		return flag;
	}
}
