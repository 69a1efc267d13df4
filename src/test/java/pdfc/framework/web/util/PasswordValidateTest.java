/*
 * Feeds PasswordValidate.validPassword one input per rule and checks that each input is rejected
 * with its own message. It also checks the comparisons against an old password and the longer
 * minimum length for manager accounts. A final test checks that a digit run in an accepted
 * password never reaches standard output. Passing inputs must come back with code 0L.
 */
package pdfc.framework.web.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.ExtendWith;
import org.springframework.boot.test.system.CapturedOutput;
import org.springframework.boot.test.system.OutputCaptureExtension;

import pdfc.framework.web.ApiResponse;

class PasswordValidateTest {

	/**
	 * Every failure must have the same shape: code -1L, message "Fail", and the rule's text in
	 * data.
	 */
	private static void assertFails(ApiResponse<String> response, String message) {
		assertEquals(-1L, response.getCode());
		assertEquals("Fail", response.getMessage());
		assertEquals(message, response.getData());
	}

	@Test
	void eachRuleRejectsItsOwnExample() {
		assertFails(PasswordValidate.validPassword("   "), "密码不可为空或全为空格");
		// "aB1!" has only 4 characters, below the 8-character minimum.
		assertFails(PasswordValidate.validPassword("aB1!"), "密码长度为8-20，应至少使用数字，大写字母，小写字母，特殊符号中的两种");
		assertFails(PasswordValidate.validPassword("aaaaaaaa"), "密码不可为同一个字符的重复序列，请重新设定");
		// 'a' appears three times in "aab1Xa9!", though never three times in a row.
		assertFails(PasswordValidate.validPassword("aab1Xa9!"), "密码中同一个字符不可以重复出现三次或以上，建议修改");
		assertFails(PasswordValidate.validPassword("12345678"), "密码不可以为递增数列");
		assertFails(PasswordValidate.validPassword("87654321"), "密码不可以为递减数列");
		// 1, 3, 5, 7 rise by a fixed step of 2, which also counts as a sequence.
		assertFails(PasswordValidate.validPassword("Xy1357!q"), "密码中不可以有连续的数列，如123,135,246,654等形式");
		assertFails(PasswordValidate.validPassword("Xabcd9!q"),
				"密码中不可以有多个连续字母,如abcd,dcba,1234asddjo或4321asddjo等形式，请重新设定");
		assertFails(PasswordValidate.validPassword("Zqwer9!k"), "密码中不可以有特殊序列，如qwer,asdf,zxcv等，请重新设定");
		// "password" uses only lowercase letters, one character class out of the two or more
		// required.
		assertFails(PasswordValidate.validPassword("password"), "密码不符合规范，密码为数字，大小写字符，特殊符号中至少两种");
		assertFails(PasswordValidate.validPassword("Xacme9!z"), "密码中不可以包含关键字ACME，不区分大小写");
		assertFails(PasswordValidate.validPassword("Xadmin9!z"), "密码中不能有常用词，如admin，acme等，不区分大小写");

		// A 10-character mix of all four classes with no runs or common words must pass, with the
		// success text in data.
		ApiResponse<String> good = PasswordValidate.validPassword("Xk9!mP2#vL");
		assertEquals(0L, good.getCode());
		assertEquals("密码校验通过", good.getData());
	}

	@Test
	void newPasswordIsComparedWithTheOldOne() {
		// The old password is the new one reversed character by character.
		assertFails(PasswordValidate.validPassword("Xk9!mP2#", "#2Pm!9kX", false), "新密码不能是旧密码的回文");
		// The old password differs from the new one only in letter case.
		assertFails(PasswordValidate.validPassword("Xk9!mP2#", "xK9!Mp2#", false), "新密码不能是旧密码改了大小写或者前后密码一致");
		// "k9!mP2#X" is the new password rotated left by one character.
		assertFails(PasswordValidate.validPassword("Xk9!mP2#", "k9!mP2#X", false), "新密码不能是旧密码的一个循环");
		// The old password contains "Xk9!", the first 4 characters of the new password.
		assertFails(PasswordValidate.validPassword("Xk9!mP2#", "ab!Xk9!zz", false), "不能有连续的4位重复");
		// The same 8-character password passes for a non-manager but fails here, because managers
		// need 12 to 20 characters.
		assertFails(PasswordValidate.validPassword("Xk9!mP2#", null, true),
				"管理员密码长度应为12-20，应至少使用数字，大写字母，小写字母，特殊符号中的两种");
		assertEquals(0L, PasswordValidate.validPassword("Xk9!mP2#vL7q", "Ab3$wN8&", true).getCode());
	}

	@Test
	@ExtendWith(OutputCaptureExtension.class)
	void digitRunsAreNotLogged(CapturedOutput output) {
		// "19472" is a digit run with no fixed step, so the password passes, and the check below
		// proves the run was never printed.
		assertEquals(0L, PasswordValidate.validPassword("Ab19472!xyQ").getCode());
		assertFalse(output.getOut().contains("19472"));
	}
}
