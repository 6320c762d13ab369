/*
 * Static checks that test user-entered strings against fixed regular expressions, plus a few
 * helpers that strip, extract or Base64-encode text. Most methods call String.matches, which must
 * match the whole input, so each is a pure function of its argument. A few use Matcher.find
 * instead, which succeeds if any part matches. No method keeps state and none depends on another
 * being called first, except containsEmoji, which calls isNonEmojiCharacter once per char. Every
 * method dereferences its String argument, so a null input throws NullPointerException.
 */
package com.velnevik.util;

import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

/**
 * @Name 正则检测工具类
 */

public class BLDZRegularCheckUtil {

    /**
     * 验证手机号
     *
     * @param mobile
     * @return
     */
    public static boolean isMobile(String mobile) {
        boolean isMobile = false;
        // Accepts exactly 11 digits: a leading 1, then 3, 4, 5, 7 or 8, then nine more digits;
        // "13812345678" passes, while "12812345678" fails on its second digit.
        String mobileRule = "^1[34578]\\d{9}$";
        if (mobile.matches(mobileRule)) {
            isMobile = true;
        }
        return isMobile;
    }
    public static boolean isTelephone(String  telephone) {
        boolean isTelephone = false;
        // Requires a 0, two or three more digits, a hyphen, then 7 or 8 digits; "010-1234567"
        // passes, and a number without the hyphen fails.
        String telephoneRule = "^0\\d{2,3}-\\d{7,8}$";
        if (telephone.matches(telephoneRule)) {
            isTelephone = true;
        }
        return isTelephone;
    }
    public static boolean  isMobileOrTelPhone(String phoneStr) {
        boolean isPhone = false;
        // Joins the landline and mobile rules, and lets the landline form take an optional
        // extension of a hyphen plus 1 to 4 digits, e.g. "0571-87654321-12".
        String phoneRule = "^(0\\d{2,3}-\\d{7,8}(-\\d{1,4})?|(1[34578]\\d{9}))$";
        if (phoneStr.matches(phoneRule)) {
            isPhone = true;
        }
        return isPhone;
    }

    /**
     * 是否包含中文
     * @param phoneStr
     * @return
     */
    public static boolean  containsChinese(String phoneStr) {
        // The class covers U+4E00 to U+9FA5 (common CJK ideographs); find() returns true on the
        // first such character anywhere in the string.
        Pattern p = Pattern.compile("[\u4e00-\u9fa5]");
        Matcher m = p.matcher(phoneStr);
        return  m.find();
    }

    /**
     * 用正则表达式从字符串中提取中文
     * @param paramValue
     * @return
     */
    public static String getChinese(String paramValue) {
        // Every run of ideographs is appended in order and any other character is dropped, so
        // "ab中c文" gives "中文"; input with no ideographs gives an empty string.
        String regex = "([\u4e00-\u9fa5]+)";
        String result = "";
        Pattern pattern = Pattern.compile(regex);
        /* 提取参数值中的中文信息 */
        Matcher matcher = pattern.matcher(paramValue);
        while (matcher.find()) {
            result += matcher.group(0);
        }
        return result;
    }
    /**
     *@Description 判断字符串是否为全字母
     *@Param:  strOrgin 需要判断的字符串
     */
    public static boolean isAllEngish(String strOrgin) {
        // Uses the same character set as isString: only ASCII letters, at least one; the empty
        // string, digits and accented letters all give false.
        boolean isWord = strOrgin.matches("[a-zA-Z]+");
        return isWord;
    }
    /**
    * @Description 判断是否为全汉字
    *@Param:  str 需要判断的字符串
    */
    public static boolean isAllChina(String str){
        String reg="[\\u4e00-\\u9fa5]+";
        return str.matches(reg);
    }
    /**
     * 验证邮箱
     * @param email
     * @return
     */
    public static boolean isEmail(String email) {
        boolean isEmail = false;
        // \w also admits digits and underscore. The domain must hold at least one dot before its
        // last part, so "a.b@c-d.com" passes and "a@localhost" fails.
        String emailRule = "^\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*$";
        if (email.matches(emailRule)) {
            isEmail = true;
        }
        return isEmail;
    }




    /**
     * 密码8至16位，不能全为数字、全为字母或全为特殊符号
     * @param password
     * @return
     */

    public static boolean isPassword(String password) {
        boolean isPassword = false;
        // The negative lookahead first rejects a string made only of digits, only of ASCII
        // letters, or only of the symbols ~!@#$%^&*?. The rest then requires 8 to 16 characters
        // from letters, digits, underscore and those symbols. "abcd1234" passes; "12345678" and
        // "abc12" fail.
        String passwordRule = "(?!^(\\d+|[a-zA-Z]+|[~!@#$%^&*?]+)$)^[\\w~!@#$%\\^&*?]{8,16}$";

        if (password.matches(passwordRule)) {
            isPassword = true;
        }
        return isPassword;
    }
    /**
    * @Description 判断字符串是否为数字
    *@Param:  numberStr 需要判断的字符串
    */
    public static boolean isNumber(String numberStr){
        boolean isNumber = false;
        // The star permits zero digits, so an empty string returns true; signs, spaces and decimal
        // points give false.
        String numberRule = "^[0-9]*$";
        if (numberStr.matches(numberRule)){
            isNumber = true;
        }
        return isNumber;
    }
    /**
     * @Description 判断字符串是否为6支付密码
     *@Param:  numberStr 需要判断的字符串
     */
    public static boolean isPay(String numberStr){
        boolean isPayPassword = false;
        // Exactly six ASCII digits; "12345" and "1234567" both fail.
        String numberRule = "^[0-9]{6}$";
        if (numberStr.matches(numberRule)){
            isPayPassword = true;
        }
        return isPayPassword;
    }

    /**
    * @Description 判断字符串是否为字母
    *@Param:  str 需要判断的字符串
    */
    public static boolean isString(String str){
        boolean isString = false;
        String stringRule = "^[A-Za-z]+$";
        if (str.matches(stringRule)){
            isString = true;
        }
        return isString;
    }
    /**
    * @Description 判断字符串是否为身份证号码
    *@Param:  idCardStr 需要判断的字符串
    */
    public static boolean isIdCard(String idCardStr){
        boolean isIdCard = false;
        // The first alternative is a 15-digit form: a nonzero digit, seven digits, a month 00–12,
        // a day part, then three digits. The second is an 18-character form with a four-digit year
        // starting 1–9. Only that second form may end in an uppercase X; a lowercase x fails.
        String idCardRule = "^[1-9]\\d{7}((0\\d)|(1[0-2]))(([0|1|2]\\d)|3[0-1])\\d{3}$|^[1-9]\\d{5}[1-9]\\d{3}((0\\d)|(1[0-2]))(([0|1|2]\\d)|3[0-1])\\d{3}([0-9]|X)$";
        if (idCardStr.matches(idCardRule)){
            isIdCard = true;
        }
        return isIdCard;
    }
    /**
    * @Description 判断字符串是否包含特殊字符
    *@Param:  text 需要判断的字符串
    */
    public static boolean containsSpecialCharacter(String text){
        boolean containsSpecial = false;
        // find() reports true if any one listed ASCII or full-width punctuation mark appears
        // anywhere. ASCII hyphen, underscore and spaces are not in the class, so "a-b_c d" gives
        // false.
        String specialCharRule = "[`~!@#$%^&*()+=|{}':;',\\[\\].<>/?~！@#￥%……&*（）——+|{}【】‘；：”“’。，、？]";
        Pattern pattern= Pattern.compile(specialCharRule);
        Matcher matcher = pattern.matcher(text);
        if (matcher.find()){
            containsSpecial = true;
        }
        return containsSpecial;
    }
    /**
    * @Description 判断字符串是否为中文姓名
    *@Param:  name 需要判断的字符串
    */
    public static boolean isChinaName(String name){
        boolean isName = false;
        // The same rule as isAllChiness: 2 to 20 ideographs and nothing else; a single character
        // or any Latin letter fails.
        String nameRule = "^[\\u4E00-\\u9FA5]{2,20}$";
        if (name.matches(nameRule)){
            isName = true;
        }
        return isName;
    }
    /**
    * @Description 判断字符串是否为企业名称
    *@Param:  businessName 需要判断的字符串
    */
    public static boolean isBusinessName(String businessName){
        boolean isBusiness = false;
        // The same accepted set as isName: ideographs, digits, and ASCII or full-width
        // parentheses, 4 to 120 characters in total.
        String businessRule = "^([\\u4e00-\\u9fa5]|\\(|\\)|（|）|[0-9]){4,120}$";
        if (businessName.matches(businessRule)){
            isBusiness = true;
        }
        return isBusiness;
    }
    /**
    * @Description 判断字符串是否为公司名称(包括小写字母、数字、下划线)
    *@Param:  companyName 需要判断的字符串
    */
    public static boolean isCompanyName(String companyName){
        boolean iscompany = false;
        // The same set and length as isLoginName: 5 to 25 characters from lowercase ASCII letters,
        // digits and underscore; any uppercase letter fails.
        String companyRule = "^[0-9a-z_]{5,25}$";
        if (companyName.matches(companyRule)){
            iscompany = true;
        }
        return iscompany;
    }
    /**
    * @Description 判断字符串是否为序列号(包括字母、数字、-、_)
    *@Param:  numberStr 需要判断的字符串
    */
    public static boolean isSerialNumber(String numberStr){
        boolean isSerialNumber = false;
        // The two lookaheads stop a leading or trailing hyphen. The body allows 5 to 25 letters,
        // digits, hyphens and underscores, so "AB-12_3" passes and "-AB12" fails.
        String serialNumberRule = "^(?!-)(?!.*?-$)[A-Za-z0-9-_]{5,25}+$";
        if (numberStr.matches(serialNumberRule)){
            isSerialNumber = true;
        }
        return isSerialNumber;
    }
    /**
    * @Description  判断字符串为邮政编码
    *@Param:  zipCode 需要判断的字符串
    */
    public static boolean isZipCode(String zipCode){
        boolean isZipCode = false;
        // Six digits with a nonzero first digit; "100000" passes, "012345" fails.
        String zipCodeRule = "^[1-9][0-9]{5}$";
        if (zipCode.matches(zipCodeRule)){
            isZipCode = true;
        }
        return isZipCode;
    }
    /**
    * @Description  判断字符串为传真号
    *@Param:  faxesStr 需要判断的字符串
    */
    public static boolean isFaxes(String faxesStr){
        boolean isFaxes = false;
        // An optional plus and 1 to 3 leading digits, then an optional space, then one or more
        // groups of an optional hyphen and 1 to 12 digits or spaces; "+86 10-1234567" passes.
        String faxesRule = "^[+]{0,1}(\\d){1,3}[ ]?([-]?((\\d)|[ ]){1,12})+$";
        if (faxesStr.matches(faxesRule)){
            isFaxes = true;
        }
        return isFaxes;
    }
    /**
    * @Description  判断字符串为登录账号
    *@Param:  loginstr 需要判断的字符串 "登录账号5至25位由小写字母、数字、下划线组成"
    */
    public static boolean isLoginName(String loginstr){
        boolean isLogin = false;
        String loginRule = "^([a-z]|[0-9]|_){5,25}$";
        if (loginstr.matches(loginRule)){
            isLogin = true;
        }
        return isLogin;
    }

    /**
    * @Description  判断字符串为银行名称
    *@Param:  bankName 需要判断的字符串  "银行名称4位以上全中文"
    */
    public static boolean isBankName(String bankName){
        boolean isBankName = false;
        // At least four ideographs with no upper bound; any digit or Latin letter fails.
        String nameRule = "^[\\u4e00-\\u9fa5]{4,}$";
        if (bankName.matches(nameRule)){
            isBankName = true;
        }
        return isBankName;
    }
    /**
    * @Description  判断字符串为银行卡号
    *@Param:  bankCard 需要判断的字符串   "银行卡号16位或19位"
    */
    public static boolean isBankCard(String bankCard){
        boolean isBankCard = false;
        // Exactly 16 or exactly 19 digits; lengths 17 and 18 fail.
        String cardRule = "^((\\d{16})|(\\d{19}))$";
        if (bankCard.matches(cardRule)){
            isBankCard = true;
        }
        return isBankCard;
    }
    /**
    * @Description  判断字符串为统一信用代码
    *@Param:  payNumber 需要判断的字符串   "统一社会信用代码15位或18位，为大写字母或数字"
    */
    public static boolean isPayNumber(String payNumber){
        boolean isPayNumber = false;
        // Exactly 15 or 18 characters, each an uppercase ASCII letter or digit.
        String payNumberRule = "^(([A-Z0-9]{15})|([A-Z0-9]{18}))$";
        if (payNumber.matches(payNumberRule)){
            isPayNumber = true;
        }
        return isPayNumber;
    }
    /**
    * @Description  判断字符串为特定长度的数字(明确最大位数和最小位数)
    *@Param:  isPrice 是否允许有负号  intLength 整数最大位数  decimalLength小数最大位数
    *@Param: longNumber 需要判断的字符串
    */
    public static boolean isLongNumber(boolean isPrice,int intLength,int decimalLength,String longNumber){
        boolean isLongNumber = false;
        String longNumberRule;
        // The integer part is either 0 or a nonzero digit with 1 to intLength-1 more digits, so it
        // runs to at most intLength digits without a leading zero. With intLength 3 and
        // decimalLength 2, "-12.5" passes, while "1234" and "01" fail. An intLength or
        // decimalLength below 2 or 1 builds a quantifier like {1,0}, which Pattern rejects with
        // PatternSyntaxException.
        String isPriceNumberRule = "^(\\-)?(([1-9](\\d{1,"+(intLength-1)+"})?)|0)(\\.\\d{1,"+decimalLength+"})?$";
        String noPriceNumberRule = "^(([1-9](\\d{1,"+(intLength-1)+"})?)|0)(\\.\\d{1,"+decimalLength+"})?$";
        // isPrice picks the rule that allows a leading minus sign; otherwise only non-negative
        // values pass.
        if (isPrice){
            longNumberRule = isPriceNumberRule;
        }
        else {
            longNumberRule = noPriceNumberRule;
        }
        if (longNumber.matches(longNumberRule)){
            isLongNumber = true;
        }
        return isLongNumber;
    }
    /**
    * @Description  判断字符串为数字(不限制最大位数)
    *@Param:  isPrice 是否允许有负号   longNumber需要判断的字符串
    */
    public static boolean isRightNumber(boolean isPrice,String longNumber){
        boolean isRightNumber = false;
        String longNumberRule;
        // \d* after the dot allows any number of decimals, even none, so "12." passes and "007"
        // fails.
        String isPriceNumberRule = "^(\\-)?(([1-9](\\d)*)|0)(\\.\\d*)?$";
        String noPriceNumberRule = "^(([1-9](\\d)*)|0)(\\.\\d*)?$";
        if (isPrice){
            longNumberRule = isPriceNumberRule;
        }
        else {
            longNumberRule = noPriceNumberRule;
        }
        if (longNumber.matches(longNumberRule)){
            isRightNumber = true;
        }
        return isRightNumber;
    }
    /**
    * @Description  判断字符串为行业从业年限
    *@Param:   number需要判断的字符串
    */
    public static boolean isIndustryYear(String number){
        boolean isRightNumber = false;
        // Values 0 to 99 without a leading zero: "5" and "42" pass, "05" and "100" fail.
        String rightNumberRule = "^([0-9]|[1-9][0-9])$";
        if (number.matches(rightNumberRule)){
            isRightNumber = true;
        }
        return isRightNumber;
    }
    /**
    * @Description  判断字符串全中文名(2至20个汉字)
    *@Param:   text需要判断的字符串
    */
    public static boolean isAllChiness(String text){
        boolean isAllChinese = false;
        String allChineseRule = "^[\\u4E00-\\u9FA5]{2,20}$";
        if (text.matches(allChineseRule)){
            isAllChinese = true;
        }
        return isAllChinese;
    }
    /**
    * @Description  判断字符串标识(包括字母，数字)
    *@Param:    text需要判断的字符串
    */
    public static boolean isFlagAndNum(String text){
        boolean isFlagAndNum = false;
        // A minimum of zero lets the empty string pass, along with up to 20 ASCII letters and
        // digits.
        String flagAndNumRule = "^[a-zA-Z0-9]{0,20}$";
        if (text.matches(flagAndNumRule)){
            isFlagAndNum = true;
        }
        return isFlagAndNum;
    }

    /**
    * @Description  判断字符串名称(包含数字、汉字、括号)
    *@Param:    text需要判断的字符串
    */
    public static boolean isName(String text){
        boolean isName = false;
        String nameRule = "^[0-9\\u4E00-\\u9FA5()（）]{4,120}$";
        if (text.matches(nameRule)){
            isName = true;
        }
        return isName;
    }

    /**
    * @Description   判断字符串是否为银行账号(数字)
    *@Param:     text需要判断的字符串
    */
    public static boolean isBankNum(String text){
        boolean isBankNum = false;
        // 1 to 25 ASCII digits.
        String bankNumRule = "^[0-9]{1,25}$";
        if (text.matches(bankNumRule)){
            isBankNum = true;
        }
        return isBankNum;
    }

    /**
    * @Description   判断字符串是否为昵称(数字汉字下划线字母)
    *@Param:     name需要判断的字符串
    */
    public static boolean isNickName(String name) {
        boolean isNickName = false;
        // 2 to 25 characters from ASCII letters, digits, underscore and ideographs.
        String nickNameRule = "^[0-9\\u4E00-\\u9FA5a-zA-Z_]{2,25}$";
        if (name.matches(nickNameRule)){
            isNickName = true;
        }
        return isNickName;

    }

    /**
     * EditText输入内容判断是否包含特殊表情字符
     * @param source
     * @return
     */
    public static boolean containsEmoji(String source) {
        // Scans UTF-16 chars, not code points, so a supplementary character is seen as two
        // surrogate chars.
        int len = source.length();
        //遍历所有字符
        for (int i = 0; i < len; i++) {
            char codePoint = source.charAt(i);
            //如果不能匹配，则该字符是Emoji表情
            if (!isNonEmojiCharacter(codePoint)) {
                return true;
            }
        }
        return false;
    }
    /**
     * 正则：过滤特殊字符    排除 / : * ? " < > | 换行 制表符
     */
    public static String stringFilter(String str) throws PatternSyntaxException{
        // Removes every /, :, *, ?, <, >, |, double quote, newline and tab; the other characters
        // keep their order.
        String regEx="[/\\:*?<>|\"\n\t]";
        Pattern pattern = Pattern.compile(regEx);
        Matcher matcher = pattern.matcher(str);
        return matcher.replaceAll("");
    }
    //只保留字符串中的数字、字母和汉字
    public static String getTextValue( String text) {
        // Each one-character slice is tested against digits, ASCII letters and ideographs. No
        // character fits more than one set, so each is appended at most once, and "a-1中!" gives
        // "a1中".
        String value=new String();
        for (int i=0; i<text.length(); i++) {
            String c=text.substring(i, i + 1);
            Pattern p = Pattern.compile("[0-9]*");
            Matcher m = p.matcher(c);
            if (m.matches()) {
                value=value+c;
            }
            Pattern z=Pattern.compile("[a-zA-Z]");
            Matcher n=z.matcher(c);
            if (n.matches()) {
                value=value+c;
            }
            Pattern z1=Pattern.compile("[\u4e00-\u9fa5]");
            Matcher n1=z1.matcher(c);
            if (n1.matches()) {
                value=value+c;
            }
        }
        return value;
    }

    public static boolean hasEmoji(String content) {
        // The two surrogate-pair ranges are read by java.util.regex as whole supplementary code
        // points, plus the BMP block U+2600 to U+27FF. find() reports a match anywhere in the
        // string.
        Pattern pattern= Pattern.compile("[\ud83c\udc00-\ud83c\udfff]|[\ud83d\udc00-\ud83d\udfff]|[\u2600-\u27ff]");
        Matcher matcher= pattern.matcher(content);
        return matcher.find();
    }
    /**
     *
     * 判断字符是否为普通字符(非emoji表情)
     *
     * @param codePoint
     * @return
     */
    private static boolean isNonEmojiCharacter(char codePoint) {
        // A char holds at most 0xFFFF, so supplementary characters come in as halves in 0xD800 to
        // 0xDFFF. No branch accepts those, so containsEmoji returns true for them. 0xFFFE, 0xFFFF
        // and controls below 0x20 other than NUL, tab, LF and CR are rejected too.
        return (codePoint == 0x0) || (codePoint == 0x9) || (codePoint == 0xA)
                || (codePoint == 0xD)
                || ((codePoint >= 0x20) && (codePoint <= 0xD7FF))
                || ((codePoint >= 0xE000) && (codePoint <= 0xFFFD))
                || ((codePoint >= 0x10000) && (codePoint <= 0x10FFFF));
    }

    //判断字符串是否包含Emoji表情
    public static boolean isEmoji(String text) {
        // The same pattern as hasEmoji, compiled here with case-insensitive Unicode flags.
        Pattern pattern= Pattern.compile("[\ud83c\udc00-\ud83c\udfff]|[\ud83d\udc00-\ud83d\udfff]|[\u2600-\u27ff]",Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CASE);
        Matcher matcher= pattern.matcher(text);
        return matcher.find();
    }
    /**
     * @param text    字符串
     * @Description: base64转码
     */
    public static String getBase64Encode(String text) {
        String encodingStr = "";
        try {
            // Android's Base64.DEFAULT wraps long output and ends it with a line break, so callers
            // that need a single line must trim. UTF-8 support is required on every Java platform,
            // so the empty-string fallback serves only the checked exception.
            encodingStr = Base64.encodeToString(text.getBytes("utf-8"), Base64.DEFAULT);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return encodingStr;
    }
    /**
    * @Description  判断字符串为最多8位整数、最多2位小数的数字
    *@Param:    text需要判断的字符串
    */
    public static boolean contain2Point(String text){
        boolean isPoint = false;
        // matches() must cover the whole input even without a leading ^, so "12345678.99" passes,
        // while "1.234" and "-1" fail.
        String  rightNumberRule = "\\d{1,8}(\\.\\d{1,2})?$";
        if (text.matches(rightNumberRule)){
            isPoint = true;
        }
        return isPoint;
    }
    /**
     * @Description  判断字符串为最多7位整数、最多3位小数的数字
     *@Param:    text需要判断的字符串
     */
    public static boolean contain3Point(String text){
        boolean isPoint = false;
        // Up to 7 integer digits and up to 3 decimals: "1234567.125" passes, "12345678" fails.
        String  rightNumberRule = "\\d{1,7}(\\.\\d{1,3})?$";
        if (text.matches(rightNumberRule)){
            isPoint = true;
        }
        return isPoint;
    }

    /**
     * 判断字符串是否只由字母、数字、汉字及_-.#%+空白字符组成
     * @param text
     * @return
     */
    public static boolean containSpecialFlag(String text){
        boolean  isSpecialFlag = false;
        // Returns true when every character is allowed: letters, digits, ideographs, underscore,
        // hyphen, dot, #, %, +, or whitespace. One character outside that set, or an empty string,
        // gives false.
        String specialFlag =  "^([A-Za-z0-9\\u4E00-\\u9FA5_-]|[.#%\\s+])+$";
        if (text.matches(specialFlag)){
            isSpecialFlag = true;
        }
        return isSpecialFlag;
    }

}
