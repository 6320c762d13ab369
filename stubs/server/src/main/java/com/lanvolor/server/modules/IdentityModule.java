// Replacement backend, identity module (LoginActivity's phone tab, SetPasswordActivity,
// QuickRegisterActivity, PersonalRegisterActivity, BLDZEnterpriseRegistrationActivity, BLDZForgotPassword*,
// RealNameAuthenticationActivity, BLDZPersonalInfoActivity, the account-security screens, BLDZEnterpriseSocialBindingActivity,
// PreferenceSettingChildActivity): SMS / e-mail codes it generates and keeps (a test reads them with latestCode),
// sign-in with phone and code, personal and enterprise registration (a new WeChat / QQ / Weibo user's account bound
// to it, or a registered one linked, after the platform sign-in it keeps; a bound one signs in with it), forgotten and
// changed passwords, profile, phone / e-mail / third-party bindings, verified roles, personal and company real-name
// verification requests with their uploaded pictures (kept in review; a person's request registers the company),
// the fund account's payment password, interest tags. Passwords arrive as MD5; a changed one is kept as passwordMd5
// and the old one no longer opens the account (passwordMatches, also used by AccountModule's sign-in).
package com.lanvolor.server.modules;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.lanvolor.server.Call;
import com.lanvolor.server.ReplacementServer;
import com.lanvolor.server.Reply;
import com.lanvolor.server.Store;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class IdentityModule implements ReplacementServer.Module {

    /** BLDZRegisterResponse.code the phone sign-in answers when the account has no password yet (LoginActivity.ACC_CODE). */
    static final String NO_PASSWORD = "ACC-CODE-001";
    /** PhoneLoginCodeEntity data.code for a number that is already registered (QuickRegisterActivity.ISEXISTT). */
    static final String ALREADY_REGISTERED = "ISEXISTT_YES";
    public static final String WRONG_CODE = "验证码错误";

    /** The profile fields BLDZPersonalInfoActivity and its editors change. */
    static final String[] PROFILE_FIELDS = {"nickName", "personalNote", "profession", "industry", "workLife", "position",
            "companyName", "wechat", "gender", "birthday", "isPrivate", "locationProvince", "locationCity", "locationArea", "imgurl"};

    private static final SecureRandom RANDOM = new SecureRandom();

    @Override
    public void register(ReplacementServer.Routes routes) {
        Store store = routes.store();
        store.seed("/server/identity.json");

        // app:/basic/mem/getCodeAndCheckMobile {mobile, isCheck} -> PhoneLoginCodeEntity {data: {key}}; with isCheck "1"
        // (registration) a registered number gets {data: {code: ISEXISTT_YES}} and no SMS
        routes.post("/basic/mem/getCodeAndCheckMobile", call -> {
            String mobile = call.field("mobile");
            if (!isMobile(mobile)) {
                return Reply.fail("MOBILE", "请输入正确的手机号码");
            }
            if ("1".equals(call.field("isCheck")) && userByMobile(store, mobile) != null) {
                JsonObject data = new JsonObject();
                data.addProperty("code", ALREADY_REGISTERED);
                return Reply.ok(data);
            }
            return Reply.ok(keyOnly(sendCode(store, mobile, "login", null)));
        });

        // mall:/basic/member/sendToPhone {phoneNo, isPersonal} -> AuthcodeEntity / BLDZAuthcodeResponse {data: {key}}
        routes.post("/basic/member/sendToPhone", call -> {
            String mobile = call.field("phoneNo");
            if (!isMobile(mobile)) {
                return Reply.fail("MOBILE", "请输入正确的手机号码");
            }
            return Reply.ok(keyOnly(sendCode(store, mobile, "bind", null)));
        });

        // app:/basic/login/userLogin {identifyingCode, account (the phone), validateKey} -> BLDZRegisterResponse with the
        // session in Authorization; an account without a password (or none) answers code ACC-CODE-001 and keeps the
        // code for SetPasswordActivity's registration
        routes.post("/basic/login/userLogin", call -> {
            String mobile = call.field("account");
            JsonObject code = validCode(store, call.field("validateKey"), mobile, call.field("identifyingCode"));
            if (code == null) {
                return Reply.fail("CODE", WRONG_CODE);
            }
            JsonObject user = userByMobile(store, mobile);
            if (user == null || !hasPassword(user)) {
                return Reply.fail(NO_PASSWORD, "请设置登录密码");
            }
            if ("1".equals(Store.str(user, "isDisable"))) {
                return Reply.fail("LOGIN_DISABLED", AccountModule.DISABLED);
            }
            useCode(store, code);
            return Reply.ok(profile(user)).message("登录成功").header("Authorization", store.openSession(user));
        });

        // app:/basic/login/registerUser {account (the phone), agreementId, identifyingCode, loginPwd (MD5), regSource,
        // validateKey, refereePhone} -> QuickRegisterResponse: a personal account, signed in
        routes.post("/basic/login/registerUser", call -> register(store, call));

        // mall:/basic/market/queryAgreement {} -> the service agreement, both as BLDZAgreementBean (top level) and as
        // BLDZGetAgreementResponse {data: BLDZAgreementBean}; its fileUrl the page's whole address on this server
        routes.post("/basic/market/queryAgreement", call -> {
            JsonObject agreement = store.findOne("agreements", a -> true);
            if (agreement == null) {
                return Reply.fail("AGREEMENT", "协议不存在");
            }
            agreement.addProperty("fileUrl", HomeModule.absolute(store, Store.str(agreement, "fileUrl")));
            JsonObject body = new JsonObject();
            body.addProperty("success", true);
            body.addProperty("code", "0");
            body.addProperty("message", "success");
            for (String name : agreement.keySet()) {
                body.add(name, agreement.get(name));
            }
            body.add("data", agreement);
            return Reply.of(body);
        });

        // mall:/basic/member/getForgetPwdVC {isPersonal, phoneNo} -> BLDZAuthcodeResponse {data: {key}}: only for a
        // registered number of that kind of account
        routes.post("/basic/member/getForgetPwdVC", call -> {
            String mobile = call.field("phoneNo");
            String personal = call.field("isPersonal");
            JsonObject user = store.findOne("users", u -> mobile.equals(Store.str(u, "mobile"))
                    && (personal.isEmpty() || personal.equals(Store.str(u, "isPersonal"))));
            if (user == null) {
                return Reply.fail("ACCOUNT", "该手机号未注册");
            }
            return Reply.ok(keyOnly(sendCode(store, mobile, "forgot", Store.str(user, "empId"))));
        });

        // mall:/basic/employee/checkAccountNew {account, validateCode, validateKey} -> BLDZAuthcodeCheckResponse {data: empId};
        // the checked code then allows one new password for that account
        routes.post("/basic/employee/checkAccountNew", call -> {
            String account = call.field("account");
            JsonObject code = validCode(store, call.field("validateKey"), account, call.field("validateCode"));
            if (code == null || !"forgot".equals(Store.str(code, "purpose"))) {
                return Reply.fail("CODE", WRONG_CODE);
            }
            String key = Store.str(code, "key");
            store.update("smsCodes", c -> key.equals(Store.str(c, "key")), c -> c.addProperty("verified", true));
            return Reply.ok(Store.str(code, "empId"));
        });

        // mall:/basic/anonymous/modifyPassword {empId, validateKey, newPassword (MD5)} -> BLDZSimpleResponse {data: true};
        // needs the code of that account sent under validateKey and checked by checkAccountNew, and uses it up
        routes.post("/basic/anonymous/modifyPassword", call -> {
            String empId = call.field("empId");
            String key = call.field("validateKey");
            String passwordMd5 = call.field("newPassword");
            JsonObject code = store.findOne("smsCodes", c -> empId.equals(Store.str(c, "empId")) && key.equals(Store.str(c, "key"))
                    && "forgot".equals(Store.str(c, "purpose")) && flag(c, "verified") && !flag(c, "used"));
            if (empId.isEmpty() || code == null) {
                return Reply.fail("CODE", "请先验证手机号");
            }
            if (passwordMd5.isEmpty()) {
                return Reply.fail("PWD", "新密码不能为空！");
            }
            useCode(store, code);
            store.update("users", u -> empId.equals(Store.str(u, "empId")), u -> setPassword(u, passwordMd5));
            return Reply.ok(true).message("密码重置成功");
        });

        // mall:/basic/employee/modifyPassword {empId, oldPassword, newPassword (MD5)}, signed in -> BLDZSimpleResponse {data: true}
        routes.post("/basic/employee/modifyPassword", call -> {
            JsonObject user = call.user();
            if (user == null) {
                return Reply.fail("TK05", "未登录");
            }
            if (!passwordMatches(user, call.field("oldPassword"))) {
                return Reply.fail("PWD", "原密码错误");
            }
            String passwordMd5 = call.field("newPassword");
            if (passwordMd5.isEmpty()) {
                return Reply.fail("PWD", "新密码不能为空！");
            }
            String empId = Store.str(user, "empId");
            store.update("users", u -> empId.equals(Store.str(u, "empId")), u -> setPassword(u, passwordMd5));
            return Reply.ok(true).message("修改成功");
        });

        // mall:/basic/login/addEmployee {accountType, account (the phone), identifyingCode, validateKey, loginPwd (MD5),
        // agreementId, regSource, refereePhone; uuid, tkey after a third-party sign-in} -> BLDZRegisterResponse: a
        // personal account, signed in (PersonalRegisterActivity), bound to that third-party account (accountType
        // qq|weixin|weibo) on the 账户绑定 screen; there a registered number (accountType "mobile") is linked instead
        routes.post("/basic/login/addEmployee", call -> register(store, call));

        // app:/openapi/open/mobileTokenHandler {token (the platform's access token), type (qq|weixin|weibo), openId} ->
        // ThirdAuthorizeEntity {data: {tkey, type, uuid}}: the platform sign-in, kept under a fresh tkey
        routes.post("/openapi/open/mobileTokenHandler", call -> {
            if (call.field("token").isEmpty() || call.field("openId").isEmpty()) {
                return Reply.fail("AUTH", "授权失败");
            }
            JsonObject data = new JsonObject();
            data.addProperty("tkey", store.newId() + "-" + (100000 + RANDOM.nextInt(900000)));
            data.addProperty("type", call.field("type"));
            data.addProperty("uuid", call.field("openId"));
            JsonObject authorization = data.deepCopy();
            authorization.addProperty("token", call.field("token"));
            store.insert("thirdAuthorizations", authorization);
            return Reply.ok(data);
        });

        // app:/basic/login/thirdAccout {tkey, type, openId (the uuid)} -> BLDZRegisterResponse: an account bound to that
        // third-party account is signed in; else success with the uuid as message (LoginActivity opens 账户绑定)
        routes.post("/basic/login/thirdAccout", call -> {
            String uuid = call.field("openId");
            String type = call.field("type");
            String tkey = call.field("tkey");
            if (store.findOne("thirdAuthorizations", a -> tkey.equals(Store.str(a, "tkey")) && uuid.equals(Store.str(a, "uuid"))) == null) {
                return Reply.fail("AUTH", "授权失败");
            }
            JsonObject binding = store.findOne("thirdAccounts", t -> uuid.equals(Store.str(t, "uuid")) && type.equals(Store.str(t, "accountType")));
            if (binding == null) {
                return Reply.ok(null).message(uuid);
            }
            String empId = Store.str(binding, "empId");
            JsonObject user = store.findOne("users", u -> empId.equals(Store.str(u, "empId")));
            if ("1".equals(Store.str(user, "isDisable"))) {
                return Reply.fail("LOGIN_DISABLED", AccountModule.DISABLED);
            }
            return Reply.ok(profile(user)).message("登录成功").header("Authorization", store.openSession(user));
        });

        // app:/basic/member/checkAccount {account (a phone), accountType "mobile", bizId} -> CommEntity: success when no
        // account has the number yet (the 账户绑定 screen then offers a new account, else to link the registered one)
        routes.post("/basic/member/checkAccount", call -> userByMobile(store, call.field("account")) == null
                ? Reply.ok(true) : Reply.fail("EXIST", "该手机号已注册"));

        // mall:/basic/login/addMember {account (login name), accountType, memberName, memberNameShort, conName, conMobile,
        // identifyingCode, validateKey (a code sent to conMobile), loginPwd (MD5), agreementId, regSource, refereePhone}
        // -> BLDZRegisterResponse: a company (members record) and its administrator account, signed in
        routes.post("/basic/login/addMember", call -> {
            String mobile = call.field("conMobile");
            JsonObject code = validCode(store, call.field("validateKey"), mobile, call.field("identifyingCode"));
            if (code == null) {
                return Reply.fail("CODE", WRONG_CODE);
            }
            String account = call.field("account");
            String memberName = call.field("memberName");
            String passwordMd5 = call.field("loginPwd");
            if (account.isEmpty() || memberName.isEmpty() || passwordMd5.isEmpty()) {
                return Reply.fail("FIELD", "请填写完整的注册信息");
            }
            if (store.findOne("users", u -> account.equals(Store.str(u, "loginName"))) != null) {
                return Reply.fail("EXIST", "登录名已存在");
            }
            if (store.findOne("members", m -> memberName.equals(Store.str(m, "memberName"))) != null) {
                return Reply.fail("EXIST", "该企业已注册");
            }
            useCode(store, code);
            String id = store.newId();
            JsonObject member = new JsonObject();
            member.addProperty("memberId", "M" + id);
            member.addProperty("memberName", memberName);
            member.addProperty("memberNameShort", call.field("memberNameShort"));
            member.addProperty("memberType", "10");
            member.addProperty("status", "N");
            member.addProperty("conName", call.field("conName"));
            member.addProperty("conMobile", mobile);
            member.addProperty("refereePhone", call.field("refereePhone"));
            member.addProperty("industryName", "");
            member.addProperty("createDate", System.currentTimeMillis());
            store.insert("members", member);
            JsonObject record = newAccount(id);
            record.addProperty("memberId", "M" + id);
            record.addProperty("loginName", account);
            record.addProperty("nickName", account);
            record.addProperty("empName", call.field("conName"));
            record.addProperty("mobile", mobile);
            record.addProperty("isPersonal", "0");
            record.addProperty("adminFlag", "1");
            record.addProperty("memberName", memberName);
            record.addProperty("memberNameShort", call.field("memberNameShort"));
            record.addProperty("companyName", memberName);
            record.addProperty("imgurl", "");
            record.addProperty("status", "1");
            record.addProperty("agreementId", call.field("agreementId"));
            record.add("roleTags", new JsonArray());
            setPassword(record, passwordMd5);
            JsonObject user = store.insert("users", record);
            return Reply.ok(profile(user)).message("注册成功").header("Authorization", store.openSession(user));
        });

        // app:/basic/mem/getEmployeeRole, signed in -> EmployeeRoleEntity {data: {memberId, empName, mobile, empRole ("R10",
        // "R11", "R10,R11" or ""), memberRole, hasCompanyAccount}}: the verified roles from the user's roleTags
        routes.post("/basic/mem/getEmployeeRole", call -> {
            JsonObject user = call.user();
            if (user == null) {
                return Reply.fail("TK05", "未登录");
            }
            JsonObject data = new JsonObject();
            boolean company = !"1".equals(Store.str(user, "isPersonal"));
            data.addProperty("memberId", Store.str(user, "memberId"));
            data.addProperty("empName", Store.str(user, "empName"));
            data.addProperty("mobile", Store.str(user, "mobile"));
            data.addProperty("empRole", roles(user, "R1"));
            data.addProperty("memberRole", company ? roles(user, "R2") : "");
            data.addProperty("hasCompanyAccount", company);
            return Reply.ok(data);
        });

        // app:/basic/mem/getMemberRole, signed in -> MemberRoleEntity {data: {memberId, memberRole}}
        routes.post("/basic/mem/getMemberRole", call -> {
            JsonObject user = call.user();
            if (user == null) {
                return Reply.fail("TK05", "未登录");
            }
            JsonObject data = new JsonObject();
            data.addProperty("memberId", Store.str(user, "memberId"));
            data.addProperty("memberRole", roles(user, "R2"));
            return Reply.ok(data);
        });

        // mall:/basic/employee/empAndGrade {empId, isPersonal}, signed in -> BLDZGetPersonalInfoResponse {data: the profile}
        routes.post("/basic/employee/empAndGrade", call -> {
            JsonObject user = call.user();
            if (user == null) {
                return Reply.fail("TK05", "未登录");
            }
            return Reply.ok(profile(user));
        });

        // mall:/basic/user/modifyEmployee {empId, one of PROFILE_FIELDS: value}, signed in as that empId ->
        // BLDZModifyResponse {data: true}; a new imgurl must be a picture the account uploaded (CompanyModule's uploadlogo)
        routes.post("/basic/user/modifyEmployee", call -> {
            JsonObject user = call.user();
            if (user == null) {
                return Reply.fail("TK05", "未登录");
            }
            String empId = Store.str(user, "empId");
            if (!empId.equals(call.field("empId"))) {
                return Reply.fail("TK06", "无权修改");
            }
            JsonObject body = call.json();
            JsonObject changes = new JsonObject();
            for (String name : PROFILE_FIELDS) {
                if (body.has(name) && !body.get(name).isJsonNull()) {
                    changes.addProperty(name, body.get(name).getAsString());
                }
            }
            if (changes.size() == 0) {
                return Reply.fail("FIELD", "没有可修改的内容");
            }
            if (changes.has("nickName") && !changes.get("nickName").getAsString().matches("^[0-9\\u4E00-\\u9FA5a-zA-Z_]{2,25}$")) {
                return Reply.fail("FIELD", "昵称只能输入2-25位字母、数字、下划线或其组合");
            }
            String picture = changes.has("imgurl") ? changes.get("imgurl").getAsString() : "";
            if (!picture.isEmpty() && store.findOne("logos", l -> picture.equals(Store.str(l, "path"))
                    && empId.equals(Store.str(l, "empId"))) == null) {
                return Reply.fail("FIELD", "请先上传头像");
            }
            store.update("users", u -> empId.equals(Store.str(u, "empId")), u -> {
                for (String name : changes.keySet()) {
                    u.add(name, changes.get(name));
                }
            });
            return Reply.ok(true).message("修改成功");
        });

        // mall:/basic/employee/queyThirdAccout, body the empId, signed in as that empId -> BLDZQueryThirdAccountResponse
        // {data: [{id, empId, accountType: qq|weixin|weibo, uuid, account}]}: the third-party accounts bound to it
        routes.post("/basic/employee/queyThirdAccout", call -> {
            JsonObject user = call.user();
            if (user == null) {
                return Reply.fail("TK05", "未登录");
            }
            String empId = Store.str(user, "empId");
            return Reply.ok(Store.array(store.find("thirdAccounts", t -> empId.equals(Store.str(t, "empId")))));
        });

        // mall:/basic/employee/delThirdAccout, body the binding id, signed in -> BLDZSimpleResponse {data: true}: unbinds
        // one of the signed-in account's third-party accounts
        routes.post("/basic/employee/delThirdAccout", call -> {
            JsonObject user = call.user();
            if (user == null) {
                return Reply.fail("TK05", "未登录");
            }
            String empId = Store.str(user, "empId");
            String id = call.text().replace("\"", "");
            int n = store.delete("thirdAccounts", t -> id.equals(Store.str(t, "id")) && empId.equals(Store.str(t, "empId")));
            return n == 0 ? Reply.fail("BIND", "该账号未绑定") : Reply.ok(true).message("解除绑定成功");
        });

        // mall:/basic/bind/thirdAccout {tkey, type (qq|weixin|weibo), openId (the uuid), empId}, after the platform sign-in
        // (mobileTokenHandler), signed in as that empId -> BLDZSimpleResponse {data: true}: the third-party account is bound
        // to it (queyThirdAccout lists it, its sign-in enters this account); one of each platform, bound to no other account
        routes.post("/basic/bind/thirdAccout", call -> {
            JsonObject user = call.user();
            if (user == null) {
                return Reply.fail("TK05", "未登录");
            }
            String empId = Store.str(user, "empId");
            String uuid = call.field("openId");
            String type = call.field("type");
            String tkey = call.field("tkey");
            if (!empId.equals(call.field("empId"))) {
                return Reply.fail("TK06", "无权绑定");
            }
            if (store.findOne("thirdAuthorizations", a -> tkey.equals(Store.str(a, "tkey")) && uuid.equals(Store.str(a, "uuid"))
                    && type.equals(Store.str(a, "type"))) == null) {
                return Reply.fail("AUTH", "授权失败");
            }
            if (store.findOne("thirdAccounts", t -> type.equals(Store.str(t, "accountType"))
                    && (uuid.equals(Store.str(t, "uuid")) || empId.equals(Store.str(t, "empId")))) != null) {
                return Reply.fail("BIND", "该账号已绑定");
            }
            JsonObject binding = new JsonObject();
            binding.addProperty("id", "T" + store.newId());
            binding.addProperty("empId", empId);
            binding.addProperty("accountType", type);
            binding.addProperty("uuid", uuid);
            binding.addProperty("account", "");
            binding.addProperty("status", "1");
            store.insert("thirdAccounts", binding);
            return Reply.ok(true).message("绑定成功");
        });

        // mall:/basic/employee/checkPassword {empId, oldPassword (MD5)}, signed in -> BLDZSimpleResponse {data: whether the
        // password is the account's} (asked before binding a phone or e-mail)
        routes.post("/basic/employee/checkPassword", call -> {
            JsonObject user = call.user();
            if (user == null) {
                return Reply.fail("TK05", "未登录");
            }
            if (!passwordMatches(user, call.field("oldPassword"))) {
                return Reply.fail("PWD", "登录密码错误");
            }
            return Reply.ok(true);
        });

        // mall:/basic/member/sendToEamil, body the e-mail address, signed in -> BLDZAuthcodeResponse {data: {key}}
        routes.post("/basic/member/sendToEamil", call -> {
            String email = call.text().replace("\"", "");
            if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
                return Reply.fail("EMAIL", "请输入正确的邮箱");
            }
            return Reply.ok(keyOnly(sendCode(store, email, "bind", null)));
        });

        // mall:/basic/employee/authenticationMobile and authenticationEmail {account, empId, validateCode, validateKey},
        // signed in -> BLDZSimpleResponse {data: true}: binds the checked phone / e-mail to the account
        routes.post("/basic/employee/authenticationMobile", call -> bind(store, call, "mobile"));
        routes.post("/basic/employee/authenticationEmail", call -> bind(store, call, "email"));

        // app:/basic/user/queryUserPreferenceList, body the device id (signed out) and
        // app:/basic/user/queryPreferenceByMemberId, body the device id, signed in -> PreferenceSettingEntity
        // {data: [{prefId, prefName, preferences: [{prefId, prefName, preferences: [{prefId, prefName, flag}]}]}]},
        // flag = prefId where chosen (the "preferences" records the start module keeps)
        routes.post("/basic/user/queryUserPreferenceList", call -> Reply.ok(tree(store, "device:" + call.text())));
        routes.post("/basic/user/queryPreferenceByMemberId", call -> {
            JsonObject user = call.user();
            if (user == null) {
                return Reply.fail("TK05", "未登录");
            }
            return Reply.ok(tree(store, Store.str(user, "empId")));
        });

        // app:/basic/user/recordUnloginUserPreference {device, preferences: "a,b"} -> RecordUnloginUserPreferenceEntity {data: true}
        routes.post("/basic/user/recordUnloginUserPreference", call -> {
            String owner = "device:" + call.field("device");
            JsonArray keys = new JsonArray();
            for (String key : call.field("preferences").split(",")) {
                if (!key.trim().isEmpty()) {
                    keys.add(key.trim());
                }
            }
            if (keys.size() == 0) {
                return Reply.fail("PREF", "请至少选择一个关注类型");
            }
            store.delete("preferences", p -> owner.equals(Store.str(p, "owner")));
            JsonObject pref = new JsonObject();
            pref.addProperty("owner", owner);
            pref.add("keys", keys);
            store.insert("preferences", pref);
            return Reply.ok(true);
        });
        // mall:/basic/member/uploadFiles, multipart "file" parts, signed in -> BLDZUploadResponse {data: the stored file's
        // path}; only pictures (jpg / jpeg / png / gif), kept for the account until its next verification request takes them
        // (BLDZPersonalVerifiedActivity's ID photos)
        routes.post("/basic/member/uploadFiles", call -> {
            JsonObject user = call.user();
            if (user == null) {
                return Reply.fail("TK05", "未登录");
            }
            List<String> stored = storePictures(store, user, parts(call), "cert");
            if (stored == null) {
                return Reply.fail("FILE", "请上传jpg、png格式的图片");
            }
            return stored.isEmpty() ? Reply.fail("FILE", "请选择要上传的图片") : Reply.ok(stored.get(stored.size() - 1));
        });
        // mall:/basic/member/downloadFiles?img={a stored path}&memberId (the certification screens' pictures): the picture
        // uploaded under that path; 404 when there is none
        routes.post("/basic/member/downloadFiles", call -> picture(store, "uploads", "storePath", call.query("img")));
        // mall:/basic/sys/uploadfile, multipart {file, fileType ("information": a column's cover)}, signed in ->
        // BLDZSpecialColumnUploadResponse {data: [the stored files' paths]}; only pictures, as /member/uploadFiles
        routes.post("/basic/sys/uploadfile", call -> {
            JsonObject user = call.user();
            if (user == null) {
                return Reply.fail("TK05", "未登录");
            }
            List<JsonObject> parts = parts(call);
            String fileType = "file";
            for (JsonObject part : parts) {
                if ("fileType".equals(Store.str(part, "name")) && !Store.str(part, "value").isEmpty()) {
                    fileType = Store.str(part, "value");
                }
            }
            List<String> stored = storePictures(store, user, parts, fileType);
            if (stored == null) {
                return Reply.fail("FILE", "请上传jpg、png格式的图片");
            }
            return stored.isEmpty() ? Reply.fail("FILE", "请选择要上传的图片") : Reply.ok(stored);
        });
        // img:/information/<id>/<name> (picture host + a path /basic/sys/uploadfile answered, as a column's cover shows):
        // the picture stored under that path
        routes.under("/information", call -> picture(store, "uploads", "storePath", call.path().substring(1)));
        // mall:/basic/member/findIndustryByCode, body the industry code (BLDZSpcialColumnActivity sends the signed-in
        // user's memberType, his certified industry) -> BLDZSpecialColumnMemberTypeRespnse {data: {industryCode,
        // industryName}}
        routes.post("/basic/member/findIndustryByCode", call -> {
            String code = call.text();
            JsonObject industry = code.isEmpty() ? null : store.findOne("industries", i -> code.equals(Store.str(i, "industryCode")));
            if (industry == null) {
                return Reply.fail("INDUSTRY", "请先认证行业信息");
            }
            JsonObject data = new JsonObject();
            data.addProperty("industryCode", code);
            data.addProperty("industryName", Store.str(industry, "industryName"));
            return Reply.ok(data);
        });

        // mall:/basic/employee/getEmpAuthInfo, body the empId, signed in -> BLDZPersonCertificationInfoResponse
        // {data: {employee: {empName, idcardNo, industry, industryName, location*, profession, personalNote, modifyStatus
        // ("00" nothing sent yet, "05" in review), auditPrompt}, certs: [the ID photos sent], tags: []}}
        routes.post("/basic/employee/getEmpAuthInfo", call -> {
            JsonObject user = call.user();
            if (user == null) {
                return Reply.fail("TK05", "未登录");
            }
            String empId = Store.str(user, "empId");
            JsonObject auth = store.findOne("empAuths", a -> empId.equals(Store.str(a, "empId")));
            JsonObject employee = new JsonObject();
            JsonObject from = auth == null ? user : auth;
            for (String name : new String[] {"empName", "idcardNo", "industry", "industryName", "locationProvince", "locationCity",
                    "locationArea", "profession", "personalNote"}) {
                employee.addProperty(name, Store.str(from, name));
            }
            employee.addProperty("modifyStatus", auth == null ? "00" : Store.str(auth, "modifyStatus"));
            employee.addProperty("auditPrompt", auth == null ? "" : Store.str(auth, "auditPrompt"));
            JsonArray certs = new JsonArray();
            if (auth != null) {
                JsonObject cert = new JsonObject();
                cert.addProperty("certName", "身份证");
                cert.addProperty("certNum", Store.str(auth, "idcardNo"));
                cert.addProperty("certConfirmFlag", "0");
                cert.add("files", auth.get("files"));
                certs.add(cert);
            }
            JsonObject data = new JsonObject();
            data.add("employee", employee);
            data.add("certs", certs);
            data.add("tags", new JsonArray());
            return Reply.ok(data);
        });

        // mall:/basic/employee/addEmpSlefAuth {empId, empName, idcardNo, industry (an industryCode), locationProvince,
        // locationCity, locationArea, profession?, personalNote?, roleNum}, signed in as that empId ->
        // BLDZCerfiticationResultResponse {data: true}: the request goes to review ("05") with the ID photos uploaded since
        // the last one; the roles are granted only when it is approved
        routes.post("/basic/employee/addEmpSlefAuth", call -> {
            JsonObject user = call.user();
            if (user == null) {
                return Reply.fail("TK05", "未登录");
            }
            String empId = Store.str(user, "empId");
            if (!empId.equals(call.field("empId"))) {
                return Reply.fail("TK06", "无权修改");
            }
            String name = call.field("empName");
            String idcard = call.field("idcardNo");
            String industryCode = call.field("industry");
            if (!name.matches("^[\\u4E00-\\u9FA5]{2,20}$")) {
                return Reply.fail("AUTH", "姓名请输入2~20位中文字符！");
            }
            if (!idcard.matches("^[1-9]\\d{16}[0-9X]$|^[1-9]\\d{14}$")) {
                return Reply.fail("AUTH", "请输入正确的身份证号！");
            }
            JsonObject industry = industryCode.isEmpty() ? null
                    : store.findOne("industries", i -> industryCode.equals(Store.str(i, "industryCode")));
            if (industry == null) {
                return Reply.fail("AUTH", "请输入所在行业！");
            }
            if (call.field("locationProvince").isEmpty() || call.field("locationCity").isEmpty() || call.field("locationArea").isEmpty()) {
                return Reply.fail("AUTH", "请选择所在地区！");
            }
            String role = call.field("roleNum");
            if (!role.matches("R1[01](,R1[01])?")) {
                return Reply.fail("AUTH", "请选择认证类型");
            }
            JsonObject previous = store.findOne("empAuths", a -> empId.equals(Store.str(a, "empId")));
            if (previous != null && "05".equals(Store.str(previous, "modifyStatus"))) {
                return Reply.fail("AUTH", "认证资料审核中，请勿重复提交");
            }
            JsonArray files = new JsonArray();
            for (JsonObject file : store.find("uploads", f -> empId.equals(Store.str(f, "empId")) && !flag(f, "taken"))) {
                JsonObject bean = new JsonObject();
                bean.addProperty("bizType", "10");
                bean.addProperty("storePath", Store.str(file, "storePath"));
                bean.addProperty("fileName", Store.str(file, "fileName"));
                bean.addProperty("fileExt", Store.str(file, "fileExt"));
                files.add(bean);
            }
            if (files.size() == 0 && previous != null && previous.has("files")) {
                files = previous.getAsJsonArray("files");
            }
            store.update("uploads", f -> empId.equals(Store.str(f, "empId")), f -> f.addProperty("taken", true));
            JsonObject auth = new JsonObject();
            auth.addProperty("empId", empId);
            auth.addProperty("empName", name);
            auth.addProperty("idcardNo", idcard);
            auth.addProperty("industry", industryCode);
            auth.addProperty("industryName", Store.str(industry, "industryName"));
            for (String field : new String[] {"locationProvince", "locationCity", "locationArea", "profession", "personalNote"}) {
                auth.addProperty(field, call.field(field));
            }
            auth.addProperty("role", role);
            auth.addProperty("modifyStatus", "05");
            auth.addProperty("auditPrompt", "");
            auth.add("files", files);
            store.delete("empAuths", a -> empId.equals(Store.str(a, "empId")));
            store.insert("empAuths", auth);
            return Reply.ok(true).message("提交成功");
        });

        // mall:/basic/member/queryEnterpriseTypeByRole, body the role (R20, R21, R22) -> BLDZCodeSetResponse
        // {data: [{typeCode, typeName, typeRole}]}: the kinds of company that role is certified as
        routes.post("/basic/member/queryEnterpriseTypeByRole", call -> {
            String role = call.text().replace("\"", "");
            return Reply.ok(Store.array(store.find("enterpriseTypes", t -> role.equals(Store.str(t, "typeRole")))));
        });

        // mall:/basic/member/getMemAuthInfo, body the memberId, signed in as one of its accounts ->
        // BLDZEnterpriseCertificationInfoResponse {data: {member: {memberName, reg*, regAddress, entType, entTypeName,
        // extend2 (industryCode), industryName, modifyStatus ("00" nothing sent, "05" in review, "10" certified),
        // auditPrompt}, certs: [{authType, certName, certNum, certType, files}] (none sent: the company's memberCerts), tags: []}}
        routes.post("/basic/member/getMemAuthInfo", call -> {
            JsonObject user = call.user();
            if (user == null) {
                return Reply.fail("TK05", "未登录");
            }
            String memberId = Store.str(user, "memberId");
            String asked = call.text().replace("\"", "");
            if (!asked.isEmpty() && !asked.equals(memberId)) {
                return Reply.fail("TK06", "无权查看");
            }
            JsonObject auth = store.findOne("memberAuths", a -> memberId.equals(Store.str(a, "memberId")));
            JsonObject company = store.findOne("members", m -> memberId.equals(Store.str(m, "memberId")));
            JsonObject from = auth != null ? auth : company != null ? company : user;
            JsonObject member = new JsonObject();
            member.addProperty("memberId", memberId);
            for (String name : new String[] {"memberName", "regProvince", "regCity", "regArea", "regAddress", "entType",
                    "entTypeName", "extend2", "industryName", "auditPrompt"}) {
                member.addProperty(name, Store.str(from, name));
            }
            member.addProperty("modifyStatus", auth != null ? Store.str(auth, "modifyStatus")
                    : company != null && "Y".equals(Store.str(company, "status")) ? "10" : "00");
            JsonObject data = new JsonObject();
            data.add("member", member);
            data.add("certs", auth != null ? auth.getAsJsonArray("certificates")
                    : Store.array(store.find("memberCerts", c -> memberId.equals(Store.str(c, "memberId")))));
            data.add("tags", new JsonArray());
            return Reply.ok(data);
        });

        // mall:/basic/member/addMemSlefAuth {memId, memberName, entType, extend2 (industryCode), regProvince, regCity,
        // regArea, regAddress, role (R20, R21, R22), certificates: [{authType, certName, certNum, certType, files: [{bizType,
        // storePath}]}]}, signed in as the company's administrator -> BLDZCerfiticationResultResponse {data: true}: the
        // company's certification goes to review ("05"); each certificate needs a number and a picture this account uploaded
        routes.post("/basic/member/addMemSlefAuth", call -> {
            JsonObject user = call.user();
            if (user == null) {
                return Reply.fail("TK05", "未登录");
            }
            String memberId = Store.str(user, "memberId");
            if (!memberId.equals(call.field("memId")) || !"1".equals(Store.str(user, "adminFlag"))) {
                return Reply.fail("TK06", "只有企业管理员可以申请企业认证");
            }
            if (call.field("memberName").trim().length() < 4) {
                return Reply.fail("AUTH", "企业名称请输入4~120位中文字符、数字或括号");
            }
            if (call.field("regProvince").isEmpty() || call.field("regCity").isEmpty() || call.field("regArea").isEmpty()) {
                return Reply.fail("AUTH", "请选择注册地区！");
            }
            if (call.field("regAddress").trim().isEmpty()) {
                return Reply.fail("AUTH", "详细地址不能为空！");
            }
            String industryCode = call.field("extend2");
            JsonObject industry = industryCode.isEmpty() ? null
                    : store.findOne("industries", i -> industryCode.equals(Store.str(i, "industryCode")));
            if (industry == null) {
                return Reply.fail("AUTH", "请选择所在行业！");
            }
            String role = call.field("role");
            String typeCode = call.field("entType");
            JsonObject type = store.findOne("enterpriseTypes", t -> typeCode.equals(Store.str(t, "typeCode"))
                    && role.equals(Store.str(t, "typeRole")));
            if (type == null) {
                return Reply.fail("AUTH", "请选择企业类型！");
            }
            JsonArray certificates = certificates(call);
            String problem = certificatesProblem(store, certificates, Store.str(user, "empId"));
            if (problem != null) {
                return Reply.fail("AUTH", problem);
            }
            JsonObject previous = store.findOne("memberAuths", a -> memberId.equals(Store.str(a, "memberId")));
            if (previous != null && "05".equals(Store.str(previous, "modifyStatus"))) {
                return Reply.fail("AUTH", "认证资料审核中，请勿重复提交");
            }
            JsonObject auth = new JsonObject();
            auth.addProperty("memberId", memberId);
            auth.addProperty("memberName", call.field("memberName").trim());
            for (String name : new String[] {"regProvince", "regCity", "regArea", "regAddress", "role"}) {
                auth.addProperty(name, call.field(name));
            }
            auth.addProperty("entType", typeCode);
            auth.addProperty("entTypeName", Store.str(type, "typeName"));
            auth.addProperty("extend2", industryCode);
            auth.addProperty("industryName", Store.str(industry, "industryName"));
            auth.addProperty("modifyStatus", "05");
            auth.addProperty("auditPrompt", "");
            auth.add("certificates", certificates);
            store.delete("memberAuths", a -> memberId.equals(Store.str(a, "memberId")));
            store.insert("memberAuths", auth);
            return Reply.ok(true).message("提交成功");
        });

        // app:/basic/mem/addEnterpriseAccount {account (the company account's user name), administratorName, companyName,
        // companyType, industryCode, province, city, area, address, role (R20, R21, R22), certificates, regSource}, signed in
        // as a personal account (BLDZEnterpriseCertificationActivity for a person without a company) -> {success}: the
        // company is registered with its certification in review ("05"), the account to be opened with it kept on the request
        routes.post("/basic/mem/addEnterpriseAccount", call -> {
            JsonObject user = call.user();
            if (user == null) {
                return Reply.fail("TK05", "未登录");
            }
            String account = call.field("account");
            String companyName = call.field("companyName").trim();
            if (store.findOne("users", u -> account.equals(Store.str(u, "loginName"))) != null) {
                return Reply.fail("EXIST", "用户名已存在");
            }
            if (store.findOne("members", m -> companyName.equals(Store.str(m, "memberName"))) != null) {
                return Reply.fail("EXIST", "该企业已注册");
            }
            String industryCode = call.field("industryCode");
            JsonObject industry = store.findOne("industries", i -> industryCode.equals(Store.str(i, "industryCode")));
            String role = call.field("role");
            String typeCode = call.field("companyType");
            JsonObject type = store.findOne("enterpriseTypes", t -> typeCode.equals(Store.str(t, "typeCode"))
                    && role.equals(Store.str(t, "typeRole")));
            if (industry == null || type == null) {
                return Reply.fail("AUTH", industry == null ? "请选择所在行业！" : "请选择企业类型！");
            }
            JsonArray certificates = certificates(call);
            String problem = certificatesProblem(store, certificates, Store.str(user, "empId"));
            if (problem != null) {
                return Reply.fail("AUTH", problem);
            }
            String memberId = "M" + store.newId();
            JsonObject member = new JsonObject();
            member.addProperty("memberId", memberId);
            member.addProperty("memberName", companyName);
            member.addProperty("memberType", "10");
            member.addProperty("status", "N");
            member.addProperty("conName", call.field("administratorName"));
            member.addProperty("conMobile", Store.str(user, "mobile"));
            member.addProperty("industryName", Store.str(industry, "industryName"));
            member.addProperty("createDate", System.currentTimeMillis());
            JsonObject auth = new JsonObject();
            auth.addProperty("memberId", memberId);
            auth.addProperty("memberName", companyName);
            String[][] regions = {{"regProvince", "province"}, {"regCity", "city"}, {"regArea", "area"}, {"regAddress", "address"}};
            for (String[] region : regions) {
                member.addProperty(region[0], call.field(region[1]));
                auth.addProperty(region[0], call.field(region[1]));
            }
            store.insert("members", member);
            auth.addProperty("role", role);
            auth.addProperty("entType", typeCode);
            auth.addProperty("entTypeName", Store.str(type, "typeName"));
            auth.addProperty("extend2", industryCode);
            auth.addProperty("industryName", Store.str(industry, "industryName"));
            auth.addProperty("account", account);
            auth.addProperty("administratorName", call.field("administratorName"));
            auth.addProperty("applicantEmpId", Store.str(user, "empId"));
            auth.addProperty("modifyStatus", "05");
            auth.addProperty("auditPrompt", "");
            auth.add("certificates", certificates);
            store.insert("memberAuths", auth);
            return Reply.ok(true).message("提交成功");
        });

        // app:/pay/fund/createFundAccountPwd, signed in, the payment password of the member's fund accounts, three asks
        // told apart by the body (BLDZModifyBankPasswordActivity) -> SetPwdEntity:
        // {} -> {data: 0 none set yet / 1 set}; {newPassword (MD5)} -> sets the first one; {oldPassword, newPassword}
        // -> changes it when the old one is right. Kept as payPasswordMd5 on the fundsAccounts records (the old one
        // no longer matches)
        routes.post("/pay/fund/createFundAccountPwd", call -> {
            JsonObject user = call.user();
            if (user == null) {
                return Reply.fail("TK05", "未登录");
            }
            String memberId = Store.str(user, "memberId");
            List<JsonObject> accounts = store.find("fundsAccounts", a -> memberId.equals(Store.str(a, "memberId")));
            JsonObject withPassword = null;
            for (JsonObject account : accounts) {
                if (!payPasswordMd5(account).isEmpty()) {
                    withPassword = account;
                }
            }
            String oldMd5 = call.field("oldPassword");
            String newMd5 = call.field("newPassword");
            if (oldMd5.isEmpty() && newMd5.isEmpty()) {
                return Reply.ok(withPassword == null ? 0 : 1);
            }
            if (accounts.isEmpty()) {
                return Reply.fail("FUNDS", "请先开通资金账户");
            }
            if (newMd5.isEmpty()) {
                return Reply.fail("PWD", "新密码不能为空！");
            }
            if (withPassword == null ? !oldMd5.isEmpty() : !payPasswordMd5(withPassword).equalsIgnoreCase(oldMd5)) {
                return Reply.fail("PWD", withPassword == null ? "尚未设置支付密码" : "原支付密码错误");
            }
            store.update("fundsAccounts", a -> memberId.equals(Store.str(a, "memberId")), a -> {
                a.remove("payPassword");
                a.addProperty("payPasswordMd5", newMd5.toLowerCase());
            });
            return Reply.ok(1).message(oldMd5.isEmpty() ? "设置密码成功" : "修改密码成功");
        });
    }

    /** The certificates of a company's certification request (BLDZEnterpriseCertificationActivity). */
    private static JsonArray certificates(Call call) {
        JsonObject body = call.json();
        return body.has("certificates") && body.get("certificates").isJsonArray() ? body.getAsJsonArray("certificates") : new JsonArray();
    }

    /**
     * What the screen must still give for the certificates, or null: each needs a number and a picture this account
     * uploaded. Marks each unconfirmed.
     */
    private static String certificatesProblem(Store store, JsonArray certificates, String empId) {
        if (certificates.size() == 0) {
            return "请上传营业执照！";
        }
        for (JsonElement element : certificates) {
            JsonObject cert = element.getAsJsonObject();
            if (Store.str(cert, "certNum").isEmpty()) {
                return "请输入" + Store.str(cert, "certName") + "编号";
            }
            JsonArray files = cert.has("files") && cert.get("files").isJsonArray() ? cert.getAsJsonArray("files") : new JsonArray();
            for (JsonElement file : files) {
                String path = Store.str(file.getAsJsonObject(), "storePath");
                if (store.findOne("uploads", f -> path.equals(Store.str(f, "storePath")) && empId.equals(Store.str(f, "empId"))) == null) {
                    return "请上传" + Store.str(cert, "certName") + "照片";
                }
            }
            if (files.size() == 0) {
                return "请上传" + Store.str(cert, "certName") + "照片";
            }
            cert.addProperty("certConfirmFlag", "0");
        }
        return null;
    }

    /** The MD5 of a fund account's payment password ("" when none): seeded accounts keep it plain, later ones its MD5. */
    public static String payPasswordMd5(JsonObject account) {
        if (!Store.str(account, "payPasswordMd5").isEmpty()) {
            return Store.str(account, "payPasswordMd5");
        }
        String plain = Store.str(account, "payPassword");
        return plain.isEmpty() ? "" : AccountModule.md5(plain);
    }

    /**
     * The parts of a multipart/form-data body (read from its bytes, one char per byte): {name, fileName ("" for a plain
     * field), value (a field's text; "" for a file), size (bytes of the part's content), data (a file's bytes, Base64)}.
     */
    static List<JsonObject> parts(Call call) {
        List<JsonObject> parts = new ArrayList<>();
        String body = new String(call.bytes(), StandardCharsets.ISO_8859_1);
        int eol = body.indexOf("\r\n");
        if (!body.startsWith("--") || eol < 0) {
            return parts;
        }
        String boundary = body.substring(0, eol);
        for (String part : body.split(java.util.regex.Pattern.quote(boundary))) {
            int head = part.indexOf("\r\n\r\n");
            if (head < 0) {
                continue;
            }
            String headers = new String(part.substring(0, head).getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
            String content = part.substring(head + 4);
            if (content.endsWith("\r\n")) {
                content = content.substring(0, content.length() - 2);
            }
            JsonObject found = new JsonObject();
            found.addProperty("name", headerParam(headers, "name"));
            found.addProperty("fileName", headerParam(headers, "filename"));
            found.addProperty("value", found.get("fileName").getAsString().isEmpty()
                    ? new String(content.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8) : "");
            found.addProperty("size", content.length());
            found.addProperty("data", java.util.Base64.getEncoder().encodeToString(content.getBytes(StandardCharsets.ISO_8859_1)));
            parts.add(found);
        }
        return parts;
    }

    /**
     * Keeps the "file" parts that hold a picture (jpg / jpeg / png / gif) in "uploads" for the user, under dir: their
     * paths in order; null at the first file that is no picture.
     */
    private static List<String> storePictures(Store store, JsonObject user, List<JsonObject> parts, String dir) {
        List<String> stored = new ArrayList<>();
        for (JsonObject part : parts) {
            if (!"file".equals(Store.str(part, "name")) || Store.str(part, "fileName").isEmpty() || part.get("size").getAsInt() == 0) {
                continue;
            }
            if (!Store.str(part, "fileName").toLowerCase().matches(".+\\.(jpg|jpeg|png|gif)")) {
                return null;
            }
            JsonObject file = new JsonObject();
            file.addProperty("empId", Store.str(user, "empId"));
            file.addProperty("fileName", Store.str(part, "fileName"));
            file.addProperty("size", part.get("size").getAsInt());
            file.addProperty("data", Store.str(part, "data"));
            String name = Store.str(part, "fileName");
            file.addProperty("fileExt", name.contains(".") ? name.substring(name.lastIndexOf('.') + 1) : "");
            file.addProperty("storePath", dir + "/" + store.newId() + "/" + name);
            file.addProperty("taken", false);
            stored.add(Store.str(store.insert("uploads", file), "storePath"));
        }
        return stored;
    }

    /** The picture kept in collection with that path in field (its fileName, data in Base64) as the answer; 404 when none. */
    static Reply picture(Store store, String collection, String field, String path) {
        JsonObject file = store.findOne(collection, f -> path.equals(Store.str(f, field)));
        String type = file == null ? null : java.net.URLConnection.guessContentTypeFromName(Store.str(file, "fileName"));
        return file == null ? Reply.status(404, Reply.fail("404", "文件不存在"))
                : Reply.file(type == null ? "image/jpeg" : type, java.util.Base64.getDecoder().decode(Store.str(file, "data")));
    }

    /** A parameter of a part's Content-Disposition (name="..."), or "". */
    private static String headerParam(String headers, String param) {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("[;\\s]" + param + "=\"([^\"]*)\"").matcher(headers);
        return m.find() ? m.group(1) : "";
    }

    /**
     * Registers a personal account for a phone checked by its SMS code; answers the profile, signed in. From the 账户绑定
     * screen (uuid, and in tkey the platform's access token of a mobileTokenHandler sign-in) a registered number's
     * account is bound to that platform account instead, given its password.
     */
    private static Reply register(Store store, Call call) {
        String mobile = call.field("account");
        JsonObject code = validCode(store, call.field("validateKey"), mobile, call.field("identifyingCode"));
        if (code == null) {
            return Reply.fail("CODE", WRONG_CODE);
        }
        String passwordMd5 = call.field("loginPwd");
        if (passwordMd5.isEmpty()) {
            return Reply.fail("PWD", "请输入密码！");
        }
        JsonObject existing = userByMobile(store, mobile);
        String uuid = call.field("uuid");
        String token = call.field("tkey");
        boolean registered = existing != null && hasPassword(existing);
        JsonObject linked = !registered || uuid.isEmpty() ? null : store.findOne("thirdAuthorizations",
                a -> uuid.equals(Store.str(a, "uuid")) && token.equals(Store.str(a, "token")));
        if (registered && linked == null) {
            return Reply.fail("EXIST", "该手机号已注册");
        }
        if (linked != null && !passwordMatches(existing, passwordMd5)) {
            return Reply.fail("PWD", AccountModule.WRONG_PASSWORD);
        }
        useCode(store, code);
        JsonObject user;
        if (linked != null) {
            user = existing;
        } else if (existing != null) {
            String empId = Store.str(existing, "empId");
            store.update("users", u -> empId.equals(Store.str(u, "empId")), u -> setPassword(u, passwordMd5));
            user = store.findOne("users", u -> empId.equals(Store.str(u, "empId")));
        } else {
            String id = store.newId();
            JsonObject record = newAccount(id);
            record.addProperty("memberId", "M" + id);
            record.addProperty("loginName", mobile);
            record.addProperty("nickName", mobile);
            record.addProperty("empName", "");
            record.addProperty("mobile", mobile);
            record.addProperty("isPersonal", "1");
            record.addProperty("adminFlag", "1");
            record.addProperty("memberName", mobile);
            record.addProperty("imgurl", "");
            record.addProperty("status", "1");
            record.addProperty("regSource", call.field("regSource"));
            record.addProperty("refereePhone", call.field("refereePhone"));
            record.addProperty("agreementId", call.field("agreementId"));
            record.add("roleTags", new JsonArray());
            setPassword(record, passwordMd5);
            user = store.insert("users", record);
        }
        if (!uuid.isEmpty()) {
            JsonObject binding = new JsonObject();
            binding.addProperty("empId", Store.str(user, "empId"));
            binding.addProperty("accountType", linked != null ? Store.str(linked, "type") : call.field("accountType"));
            binding.addProperty("uuid", uuid);
            binding.addProperty("account", "");
            binding.addProperty("status", "1");
            store.insert("thirdAccounts", binding);
        }
        return Reply.ok(profile(user)).message(linked != null ? "绑定成功" : "注册成功").header("Authorization", store.openSession(user));
    }

    /**
     * A new account's record under a fresh id: its empId, userId, the employee number it can also sign in with
     * (empCode, shown on the registration success screen) and its birthday not private (isPrivate "1").
     */
    static JsonObject newAccount(String id) {
        JsonObject record = new JsonObject();
        record.addProperty("empId", "E" + id);
        record.addProperty("userId", "U" + id);
        record.addProperty("empCode", id);
        record.addProperty("isPrivate", "1");
        return record;
    }

    /** The user's role tags of one group ("R1": analyst R10 / purchaser R11, "R2": company roles), joined by ",". */
    static String roles(JsonObject user, String group) {
        StringBuilder roles = new StringBuilder();
        if (user.has("roleTags") && user.get("roleTags").isJsonArray()) {
            for (JsonElement tag : user.getAsJsonArray("roleTags")) {
                String type = tag.isJsonObject() ? Store.str(tag.getAsJsonObject(), "tagType") : tag.getAsString();
                if (type.startsWith(group)) {
                    roles.append(roles.length() > 0 ? "," : "").append(type);
                }
            }
        }
        return roles.toString();
    }

    /** Binds a phone or e-mail address, checked by the code sent to it, to the signed-in account. */
    private static Reply bind(Store store, Call call, String field) {
        JsonObject user = call.user();
        if (user == null) {
            return Reply.fail("TK05", "未登录");
        }
        String account = call.field("account");
        JsonObject code = validCode(store, call.field("validateKey"), account, call.field("validateCode"));
        if (code == null) {
            return Reply.fail("CODE", WRONG_CODE);
        }
        String empId = Store.str(user, "empId");
        if (store.findOne("users", u -> account.equals(Store.str(u, field)) && !empId.equals(Store.str(u, "empId"))) != null) {
            return Reply.fail("EXIST", "mobile".equals(field) ? "该手机号已被其他账号绑定" : "该邮箱已被其他账号绑定");
        }
        useCode(store, code);
        store.update("users", u -> empId.equals(Store.str(u, "empId")), u -> u.addProperty(field, account));
        return Reply.ok(true).message("绑定成功");
    }

    /** The last code sent to a number (what the person would read in the SMS), or null. */
    public static String latestCode(Store store, String mobile) {
        List<JsonObject> codes = store.find("smsCodes", c -> mobile.equals(Store.str(c, "mobile")));
        return codes.isEmpty() ? null : Store.str(codes.get(codes.size() - 1), "code");
    }

    static JsonObject sendCode(Store store, String mobile, String purpose, String empId) {
        JsonObject code = new JsonObject();
        code.addProperty("key", store.newId() + "-" + (100000 + RANDOM.nextInt(900000)));
        code.addProperty("mobile", mobile);
        code.addProperty("code", String.valueOf(100000 + RANDOM.nextInt(900000)));
        code.addProperty("purpose", purpose);
        if (empId != null) {
            code.addProperty("empId", empId);
        }
        code.addProperty("used", false);
        return store.insert("smsCodes", code);
    }

    static JsonObject keyOnly(JsonObject code) {
        JsonObject data = new JsonObject();
        data.addProperty("key", Store.str(code, "key"));
        return data;
    }

    /** The unused code record sent under this key to this number with this code, or null. */
    static JsonObject validCode(Store store, String key, String mobile, String code) {
        if (key.isEmpty() || code.isEmpty()) {
            return null;
        }
        return store.findOne("smsCodes", c -> key.equals(Store.str(c, "key")) && mobile.equals(Store.str(c, "mobile"))
                && code.equals(Store.str(c, "code")) && !flag(c, "used"));
    }

    static void useCode(Store store, JsonObject code) {
        String key = Store.str(code, "key");
        store.update("smsCodes", c -> key.equals(Store.str(c, "key")), c -> c.addProperty("used", true));
    }

    static boolean flag(JsonObject record, String name) {
        return record.has(name) && !record.get(name).isJsonNull() && record.get(name).getAsBoolean();
    }

    static JsonObject userByMobile(Store store, String mobile) {
        return mobile.isEmpty() ? null : store.findOne("users", u -> mobile.equals(Store.str(u, "mobile")));
    }

    static boolean hasPassword(JsonObject user) {
        return !Store.str(user, "passwordMd5").isEmpty() || !Store.str(user, "password").isEmpty();
    }

    /** Whether the MD5 the app sends opens this account (seeded accounts keep the password, later ones its MD5). */
    static boolean passwordMatches(JsonObject user, String md5) {
        if (!hasPassword(user) || md5.isEmpty()) {
            return false;
        }
        String stored = user.has("passwordMd5") ? Store.str(user, "passwordMd5") : AccountModule.md5(Store.str(user, "password"));
        return stored.equalsIgnoreCase(md5);
    }

    /** Keeps only the MD5 of the new password: the old one no longer opens the account. */
    static void setPassword(JsonObject user, String md5) {
        user.remove("password");
        user.addProperty("passwordMd5", md5.toLowerCase());
    }

    /** The user record as QuickRegisterEntity reads it: no password of either form. */
    static JsonObject profile(JsonObject user) {
        JsonObject profile = user.deepCopy();
        profile.remove("password");
        profile.remove("passwordMd5");
        return profile;
    }

    static boolean isMobile(String mobile) {
        return mobile.matches("1\\d{10}");
    }

    private static JsonArray tree(Store store, String owner) {
        JsonObject pref = store.findOne("preferences", p -> owner.equals(Store.str(p, "owner")));
        Set<String> chosen = new HashSet<>();
        if (pref != null && pref.has("keys")) {
            for (JsonElement key : pref.getAsJsonArray("keys")) {
                chosen.add(key.getAsString());
            }
        }
        JsonArray tabs = Store.array(store.find("preferenceTree", t -> true));
        mark(tabs, chosen);
        return tabs;
    }

    private static void mark(JsonArray nodes, Set<String> chosen) {
        for (JsonElement element : nodes) {
            JsonObject node = element.getAsJsonObject();
            String id = Store.str(node, "prefId");
            node.addProperty("flag", chosen.contains(id) ? id : "");
            if (node.has("preferences")) {
                mark(node.getAsJsonArray("preferences"), chosen);
            }
        }
    }
}
