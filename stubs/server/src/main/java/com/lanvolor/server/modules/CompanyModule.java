// Replacement backend, company administration module ("我的公司" and its pages): company overview and information
// (with the uploaded logo, and the head pictures people upload the same way),
// staff, customers and suppliers with their grades, blacklist and groups, invoice titles, warehouses (delivery
// addresses), the region tree, and the points / growth values with the grades they reach.
package com.lanvolor.server.modules;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lanvolor.server.Call;
import com.lanvolor.server.ReplacementServer;
import com.lanvolor.server.Reply;
import com.lanvolor.server.Store;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;

public class CompanyModule implements ReplacementServer.Module {

    /** Keys a request may not change on a record (its identity, owner, state and referee: each has its own endpoint). */
    private static final Set<String> FIXED = new HashSet<>(Arrays.asList(
            "id", "memberId", "empId", "userId", "ownerId", "cusRelationId", "customerId", "customType", "deliveryId",
            "groupId", "groupType", "members", "password", "passwordMd5", "loginPwd", "loginName", "adminFlag", "isDisable", "status",
            "refereeId", "refereeName", "refereePhone"));

    private static final String NOT_SIGNED_IN = "未登录";

    @Override
    public void register(ReplacementServer.Routes routes) {
        Store store = routes.store();
        store.seed("/server/company.json");

        registerCompany(routes, store);
        registerStaff(routes, store);
        registerCustomers(routes, store);
        registerGroups(routes, store);
        registerInvoices(routes, store);
        registerWarehouses(routes, store);
        registerPoints(routes, store);
    }

    // ---- company overview and information ----

    private static void registerCompany(ReplacementServer.Routes routes, Store store) {
        // mall:/basic/member/findMember, body the memberId (empty: the signed-in user's company) -> QuickRegisterEntity
        routes.post("/basic/member/findMember", call -> {
            JsonObject user = call.user();
            if (user == null) {
                return Reply.fail("TK05", NOT_SIGNED_IN);
            }
            String memberId = call.text().isEmpty() ? Store.str(user, "memberId") : call.text();
            JsonObject member = store.findOne("members", m -> memberId.equals(Store.str(m, "memberId")));
            if (member == null) {
                return Reply.fail("MEMBER", "企业不存在");
            }
            return Reply.ok(member);
        });

        // mall:/basic/member/getCountInfo, body the memberId -> {bankCount (the bank cards of OrderModule's fundsBankCards),
        // invoiceCount, status (N: not certified), role}
        routes.post("/basic/member/getCountInfo", call -> {
            JsonObject user = call.user();
            if (user == null) {
                return Reply.fail("TK05", NOT_SIGNED_IN);
            }
            String memberId = Store.str(user, "memberId");
            JsonObject member = store.findOne("members", m -> memberId.equals(Store.str(m, "memberId")));
            JsonObject data = new JsonObject();
            data.addProperty("bankCount", store.find("fundsBankCards", b -> memberId.equals(Store.str(b, "memberId"))).size());
            data.addProperty("invoiceCount", store.find("invoices", i -> memberId.equals(Store.str(i, "memberId"))).size());
            data.addProperty("status", member == null ? "N" : Store.str(member, "status"));
            data.addProperty("role", Store.str(user, "adminFlag"));
            return Reply.ok(data);
        });

        // mall:/basic/user/modifyMemberBasicInfo {memberId, <field>: value}: the admin edits the company's information
        routes.post("/basic/user/modifyMemberBasicInfo", call -> {
            JsonObject user = call.user();
            if (user == null) {
                return Reply.fail("TK05", NOT_SIGNED_IN);
            }
            String memberId = Store.str(user, "memberId");
            String asked = call.field("memberId");
            if (!asked.isEmpty() && !asked.equals(memberId)) {
                return Reply.fail("MEMBER", "只能修改本企业信息");
            }
            if (!"1".equals(Store.str(user, "adminFlag"))) {
                return Reply.fail("MEMBER", "只有管理员可以修改企业信息");
            }
            JsonObject changes = changes(call.json());
            if (changes.size() == 0) {
                return Reply.fail("MEMBER", "没有要修改的内容");
            }
            String logo = Store.str(changes, "logoUrl");
            if (changes.has("logoUrl") && store.findOne("logos", l -> logo.equals(Store.str(l, "path"))
                    && memberId.equals(Store.str(l, "memberId"))) == null) {
                return Reply.fail("MEMBER", "请先上传企业logo");
            }
            if (changes.has("memberNameShort") && Store.str(changes, "memberNameShort").trim().isEmpty()) {
                return Reply.fail("MEMBER", "企业简称不能为空");
            }
            int n = store.update("members", m -> memberId.equals(Store.str(m, "memberId")), m -> merge(m, changes));
            return n == 0 ? Reply.fail("MEMBER", "企业不存在") : Reply.ok(true).message("修改成功");
        });

        // mall:/basic/member/uploadlogo, multipart {logoType ("logo": the company's, else the person's head picture), file},
        // signed in -> BLDZUploadResponse {data: the stored picture's path}; only jpg / jpeg / png / gif pictures. The path
        // becomes the logo when modifyMemberBasicInfo is sent it (BLDZEnterpriseInfoActivity); the picture host serves it
        routes.post("/basic/member/uploadlogo", call -> {
            JsonObject user = call.user();
            if (user == null) {
                return Reply.fail("TK05", NOT_SIGNED_IN);
            }
            String logoType = "";
            JsonObject file = null;
            for (JsonObject part : IdentityModule.parts(call)) {
                if ("logoType".equals(Store.str(part, "name"))) {
                    logoType = Store.str(part, "value");
                } else if ("file".equals(Store.str(part, "name")) && file == null) {
                    file = part;
                }
            }
            if (file == null || file.get("size").getAsInt() == 0) {
                return Reply.fail("LOGO", "请选择要上传的图片");
            }
            String name = Store.str(file, "fileName");
            if (!name.toLowerCase().matches(".+\\.(jpg|jpeg|png|gif)")) {
                return Reply.fail("LOGO", "请上传jpg、png格式的图片");
            }
            JsonObject logo = new JsonObject();
            logo.addProperty("memberId", Store.str(user, "memberId"));
            logo.addProperty("empId", Store.str(user, "empId"));
            logo.addProperty("logoType", logoType);
            logo.addProperty("fileName", name);
            logo.addProperty("data", Store.str(file, "data"));
            logo.addProperty("path", ("logo".equals(logoType) ? "logo/" : "head/") + store.newId() + "/" + name);
            return Reply.ok(Store.str(store.insert("logos", logo), "path"));
        });
        // img:/logo/<id>/<name> and img:/head/<id>/<name> (picture host + a path uploadlogo answered): that picture
        routes.under("/logo", call -> IdentityModule.picture(store, "logos", "path", call.path().substring(1)));
        routes.under("/head", call -> IdentityModule.picture(store, "logos", "path", call.path().substring(1)));

        // mall:/basic/member/addReferee {regBizId: memberId, refereePhone}: the referee is a registered user's mobile,
        // set once
        routes.post("/basic/member/addReferee", call -> {
            JsonObject user = call.user();
            if (user == null) {
                return Reply.fail("TK05", NOT_SIGNED_IN);
            }
            String memberId = Store.str(user, "memberId");
            String phone = call.field("refereePhone").trim();
            JsonObject member = store.findOne("members", m -> memberId.equals(Store.str(m, "memberId")));
            if (member == null) {
                return Reply.fail("MEMBER", "企业不存在");
            }
            if (!Store.str(member, "refereeId").isEmpty()) {
                return Reply.fail("REFEREE", "推荐人已设置，不能修改");
            }
            JsonObject referee = store.findOne("users", u -> phone.equals(Store.str(u, "mobile")));
            if (referee == null) {
                return Reply.fail("REFEREE", "推荐人不存在");
            }
            if (memberId.equals(Store.str(referee, "memberId"))) {
                return Reply.fail("REFEREE", "不能推荐自己的企业");
            }
            store.update("members", m -> memberId.equals(Store.str(m, "memberId")), m -> {
                m.addProperty("refereeId", Store.str(referee, "empId"));
                m.addProperty("refereeName", Store.str(referee, "empName"));
                m.addProperty("refereePhone", phone);
            });
            return Reply.ok(true).message("添加推荐人成功");
        });
    }

    // ---- staff ----

    private static void registerStaff(ReplacementServer.Routes routes, Store store) {
        // mall:/basic/member/queryEmpList {keyWord} or {pageNum, pageSize}: the staff of the signed-in user's company
        routes.post("/basic/member/queryEmpList", call -> {
            JsonObject user = call.user();
            if (user == null) {
                return Reply.fail("TK05", NOT_SIGNED_IN);
            }
            String memberId = Store.str(user, "memberId");
            String keyWord = call.field("keyWord").trim();
            List<JsonObject> staff = store.find("users", u -> memberId.equals(Store.str(u, "memberId"))
                    && (keyWord.isEmpty() || Store.str(u, "empName").contains(keyWord)
                    || Store.str(u, "mobile").contains(keyWord) || Store.str(u, "loginName").contains(keyWord)));
            JsonArray data = new JsonArray();
            for (JsonObject s : staff) {
                data.add(staffBean(s));
            }
            return Reply.ok(data);
        });

        // mall:/basic/member/findEmpById, body the empId -> BLDZStaffInfoBean
        routes.post("/basic/member/findEmpById", call -> {
            JsonObject user = call.user();
            if (user == null) {
                return Reply.fail("TK05", NOT_SIGNED_IN);
            }
            JsonObject emp = colleague(store, user, call.text());
            return emp == null ? Reply.fail("EMP", "员工不存在") : Reply.ok(staffBean(emp));
        });

        // mall:/basic/member/addMemberEmployee {email, empName, empPost, loginName, loginPwd (MD5), mobile, remark}
        routes.post("/basic/member/addMemberEmployee", call -> {
            JsonObject user = call.user();
            if (user == null) {
                return Reply.fail("TK05", NOT_SIGNED_IN);
            }
            if (!"1".equals(Store.str(user, "adminFlag"))) {
                return Reply.fail("EMP", "只有管理员可以新增员工");
            }
            JsonObject body = call.json();
            String loginName = Store.str(body, "loginName").trim();
            String mobile = Store.str(body, "mobile").trim();
            if (Store.str(body, "empName").trim().isEmpty() || loginName.isEmpty() || Store.str(body, "loginPwd").isEmpty()) {
                return Reply.fail("EMP", "员工姓名、登录账号和密码不能为空");
            }
            if (store.findOne("users", u -> loginName.equals(Store.str(u, "loginName"))) != null) {
                return Reply.fail("EMP", "登录账号已存在");
            }
            if (!mobile.isEmpty() && store.findOne("users", u -> mobile.equals(Store.str(u, "mobile"))) != null) {
                return Reply.fail("EMP", "手机号已被注册");
            }
            JsonObject emp = IdentityModule.newAccount(store.newId());
            emp.addProperty("memberId", Store.str(user, "memberId"));
            emp.addProperty("memberName", Store.str(user, "memberName"));
            for (String key : new String[]{"empName", "mobile", "empPost", "email", "remark"}) {
                emp.addProperty(key, Store.str(body, key).trim());
            }
            IdentityModule.setPassword(emp, Store.str(body, "loginPwd"));
            emp.addProperty("loginName", loginName);
            emp.addProperty("nickName", Store.str(body, "empName").trim());
            emp.addProperty("isPersonal", "0");
            emp.addProperty("adminFlag", "0");
            emp.addProperty("isDisable", "0");
            emp.addProperty("status", "1");
            emp.addProperty("imgurl", "");
            emp.add("roleTags", new JsonArray());
            store.insert("users", emp);
            return Reply.ok(true).message("新增员工成功");
        });

        // mall:/basic/member/disableEmp and enableEmp, body the empId
        routes.post("/basic/member/disableEmp", call -> setDisabled(store, call, "1"));
        routes.post("/basic/member/enableEmp", call -> setDisabled(store, call, "0"));

        // mall:/basic/member/modifyPasswordForEmp {empId, newPassword, reNewPassword} (MD5 of each)
        routes.post("/basic/member/modifyPasswordForEmp", call -> {
            JsonObject user = call.user();
            if (user == null) {
                return Reply.fail("TK05", NOT_SIGNED_IN);
            }
            String newPassword = call.field("newPassword");
            if (newPassword.isEmpty()) {
                return Reply.fail("EMP", "新密码不能为空");
            }
            if (!newPassword.equals(call.field("reNewPassword"))) {
                return Reply.fail("EMP", "两次密码输入不一致");
            }
            JsonObject emp = colleague(store, user, call.field("empId"));
            if (emp == null) {
                return Reply.fail("EMP", "员工不存在");
            }
            String empId = Store.str(emp, "empId");
            store.update("users", u -> empId.equals(Store.str(u, "empId")), u -> IdentityModule.setPassword(u, newPassword));
            return Reply.ok(true).message("修改密码成功");
        });

        // mall:/basic/member/updateEmpById {empId, one of empName, mobile, empPost, email, remark}
        routes.post("/basic/member/updateEmpById", call -> {
            JsonObject user = call.user();
            if (user == null) {
                return Reply.fail("TK05", NOT_SIGNED_IN);
            }
            JsonObject emp = colleague(store, user, call.field("empId"));
            if (emp == null) {
                return Reply.fail("EMP", "员工不存在");
            }
            JsonObject changes = changes(call.json());
            if (changes.has("empName") && Store.str(changes, "empName").trim().isEmpty()) {
                return Reply.fail("EMP", "员工姓名不能为空");
            }
            String mobile = Store.str(changes, "mobile");
            String empId = Store.str(emp, "empId");
            if (!mobile.isEmpty() && store.findOne("users", u -> mobile.equals(Store.str(u, "mobile"))
                    && !empId.equals(Store.str(u, "empId"))) != null) {
                return Reply.fail("EMP", "手机号已被注册");
            }
            store.update("users", u -> empId.equals(Store.str(u, "empId")), u -> merge(u, changes));
            return Reply.ok(true).message("修改成功");
        });
    }

    private static Reply setDisabled(Store store, Call call, String disabled) {
        JsonObject user = call.user();
        if (user == null) {
            return Reply.fail("TK05", NOT_SIGNED_IN);
        }
        if (!"1".equals(Store.str(user, "adminFlag"))) {
            return Reply.fail("EMP", "只有管理员可以启用或禁用员工");
        }
        JsonObject emp = colleague(store, user, call.text());
        if (emp == null) {
            return Reply.fail("EMP", "员工不存在");
        }
        String empId = Store.str(emp, "empId");
        if (empId.equals(Store.str(user, "empId"))) {
            return Reply.fail("EMP", "不能禁用自己");
        }
        store.update("users", u -> empId.equals(Store.str(u, "empId")), u -> u.addProperty("isDisable", disabled));
        return Reply.ok(true);
    }

    /** An employee of the same company as the signed-in user, or null. */
    private static JsonObject colleague(Store store, JsonObject user, String empId) {
        String memberId = Store.str(user, "memberId");
        String id = empId.trim();
        return store.findOne("users", u -> id.equals(Store.str(u, "empId")) && memberId.equals(Store.str(u, "memberId")));
    }

    private static JsonObject staffBean(JsonObject user) {
        JsonObject bean = user.deepCopy();
        bean.remove("password");
        bean.remove("passwordMd5");
        bean.remove("roleTags");
        if (!bean.has("isDisable")) {
            bean.addProperty("isDisable", "0");
        }
        return bean;
    }

    // ---- customers and suppliers: relations of the company, customType 10 customer / 20 supplier ----

    private static void registerCustomers(ReplacementServer.Routes routes, Store store) {
        // mall:/workbench/user/queryUsGradeList {gradeType, pageSize} -> [BLDZMyCustomerGradeBean]
        routes.post("/workbench/user/queryUsGradeList", call -> {
            JsonObject user = call.user();
            if (user == null) {
                return Reply.fail("TK05", NOT_SIGNED_IN);
            }
            String memberId = Store.str(user, "memberId");
            String type = call.field("gradeType");
            List<JsonObject> grades = store.find("customerGrades", g -> memberId.equals(Store.str(g, "memberId"))
                    && (type.isEmpty() || type.equals(Store.str(g, "gradeType"))));
            for (JsonObject g : grades) {
                String gradeId = Store.str(g, "gradeId");
                g.addProperty("countCustomer", store.find("customerRelations", r -> memberId.equals(Store.str(r, "ownerId"))
                        && gradeId.equals(Store.str(r, "gradeId"))).size());
            }
            return Reply.ok(Store.array(grades));
        });

        // mall:/workbench/user/queryMyCustomerList {customType, keyword} -> [BLDZMyCustomerBean], blacklisted ones left out
        routes.post("/workbench/user/queryMyCustomerList", call -> {
            JsonObject user = call.user();
            if (user == null) {
                return Reply.fail("TK05", NOT_SIGNED_IN);
            }
            String memberId = Store.str(user, "memberId");
            String type = call.field("customType");
            String keyword = call.field("keyword").trim();
            List<JsonObject> list = store.find("customerRelations", r -> memberId.equals(Store.str(r, "ownerId"))
                    && type.equals(Store.str(r, "customType")) && !"2".equals(Store.str(r, "status"))
                    && (keyword.isEmpty() || Store.str(r, "customerName").contains(keyword)));
            for (JsonObject r : list) {
                JsonObject grade = store.findOne("customerGrades", g -> Store.str(r, "gradeId").equals(Store.str(g, "gradeId")));
                r.addProperty("gradeName", grade == null ? "" : Store.str(grade, "gradeName"));
                r.addProperty("gradeDiscount", grade == null ? "0" : Store.str(grade, "gradeDiscount"));
                JsonObject member = store.findOne("members", m -> Store.str(r, "customerId").equals(Store.str(m, "memberId")));
                r.addProperty("logoUrl", member == null ? "" : Store.str(member, "logoUrl"));
                r.addProperty("ctiy", member == null ? "" : Store.str(member, "regCity"));
            }
            return Reply.ok(Store.array(list));
        });

        // mall:/workbench/user/findMemInfoByMemberName {memberName, memberType}: the company registered under exactly
        // that name -> BLDZSelectCustomerBean, or data null
        routes.post("/workbench/user/findMemInfoByMemberName", call -> {
            JsonObject user = call.user();
            if (user == null) {
                return Reply.fail("TK05", NOT_SIGNED_IN);
            }
            String name = call.field("memberName").trim();
            if (name.isEmpty()) {
                return Reply.fail("MEMBER", "请输入企业名称");
            }
            String memberId = Store.str(user, "memberId");
            JsonObject member = store.findOne("members", m -> name.equals(Store.str(m, "memberName"))
                    && !memberId.equals(Store.str(m, "memberId")));
            if (member == null) {
                return Reply.ok(null);
            }
            JsonObject bean = new JsonObject();
            for (String key : new String[]{"memberCode", "memberId", "memberName", "conMobile", "conName", "logoUrl"}) {
                bean.addProperty(key, Store.str(member, key));
            }
            return Reply.ok(bean);
        });

        // mall:/workbench/user/addCustomer {contactName, contactTel, customDiscount, customType, customerId,
        // customerName, gradeId, isGradeDiscount, remark, sourceType}
        routes.post("/workbench/user/addCustomer", call -> {
            JsonObject user = call.user();
            if (user == null) {
                return Reply.fail("TK05", NOT_SIGNED_IN);
            }
            String memberId = Store.str(user, "memberId");
            JsonObject body = call.json();
            String customerId = Store.str(body, "customerId");
            String type = Store.str(body, "customType").isEmpty() ? "10" : Store.str(body, "customType");
            String what = "20".equals(type) ? "供应商" : "客户";
            JsonObject member = store.findOne("members", m -> customerId.equals(Store.str(m, "memberId")));
            if (customerId.isEmpty() || member == null) {
                return Reply.fail("CUSTOMER", what + "不存在");
            }
            if (customerId.equals(memberId)) {
                return Reply.fail("CUSTOMER", "不能添加本企业为" + what);
            }
            if (store.findOne("customerRelations", r -> memberId.equals(Store.str(r, "ownerId"))
                    && type.equals(Store.str(r, "customType")) && customerId.equals(Store.str(r, "customerId"))) != null) {
                return Reply.fail("CUSTOMER", "该" + what + "已存在");
            }
            if (Store.str(body, "contactName").trim().isEmpty() || Store.str(body, "contactTel").trim().isEmpty()) {
                return Reply.fail("CUSTOMER", "联系人和联系电话不能为空");
            }
            JsonObject relation = new JsonObject();
            relation.addProperty("cusRelationId", "R" + store.newId());
            relation.addProperty("ownerId", memberId);
            relation.addProperty("customType", type);
            relation.addProperty("customerId", customerId);
            relation.addProperty("customerCode", Store.str(member, "memberCode"));
            relation.addProperty("customerName", Store.str(member, "memberName"));
            for (String key : new String[]{"contactName", "contactTel", "gradeId", "isGradeDiscount", "remark", "sourceType"}) {
                relation.addProperty(key, Store.str(body, key).trim());
            }
            String discount = Store.str(body, "customDiscount").trim();
            relation.addProperty("customDiscount", discount.isEmpty() ? "0" : discount);
            relation.addProperty("status", "1");
            store.insert("customerRelations", relation);
            return Reply.ok(true).message("添加成功");
        });

        // mall:/workbench/user/editCustomerById {cusRelationId, one or more fields}
        routes.post("/workbench/user/editCustomerById", call -> {
            JsonObject user = call.user();
            if (user == null) {
                return Reply.fail("TK05", NOT_SIGNED_IN);
            }
            String memberId = Store.str(user, "memberId");
            String id = call.field("cusRelationId");
            JsonObject changes = changes(call.json());
            if (changes.has("contactName") && Store.str(changes, "contactName").trim().isEmpty()) {
                return Reply.fail("CUSTOMER", "联系人不能为空");
            }
            if (changes.has("gradeId")) {
                String gradeId = Store.str(changes, "gradeId");
                if (store.findOne("customerGrades", g -> gradeId.equals(Store.str(g, "gradeId"))
                        && memberId.equals(Store.str(g, "memberId"))) == null) {
                    return Reply.fail("CUSTOMER", "等级不存在");
                }
            }
            int n = store.update("customerRelations", mine(memberId, id), r -> merge(r, changes));
            return n == 0 ? Reply.fail("CUSTOMER", "记录不存在") : Reply.ok(true);
        });

        // mall:/workbench/user/deleteCustomerByIds ["cusRelationId", ...]: also leaves the groups
        routes.post("/workbench/user/deleteCustomerByIds", call -> {
            JsonObject user = call.user();
            if (user == null) {
                return Reply.fail("TK05", NOT_SIGNED_IN);
            }
            String memberId = Store.str(user, "memberId");
            int n = 0;
            for (String id : ids(call.text(), null)) {
                JsonObject relation = store.findOne("customerRelations", mine(memberId, id));
                if (relation == null) {
                    continue;
                }
                n += store.delete("customerRelations", mine(memberId, id));
                leaveGroups(store, memberId, relation);
            }
            return n == 0 ? Reply.fail("CUSTOMER", "记录不存在") : Reply.ok(true).message("删除成功");
        });

        // mall:/workbench/user/addCustomerToBlack [{cusRelationId, addOrPut: "1" add / other: take out}]
        routes.post("/workbench/user/addCustomerToBlack", call -> {
            JsonObject user = call.user();
            if (user == null) {
                return Reply.fail("TK05", NOT_SIGNED_IN);
            }
            String memberId = Store.str(user, "memberId");
            int n = 0;
            JsonElement parsed = parse(call.text());
            JsonArray items = parsed != null && parsed.isJsonArray() ? parsed.getAsJsonArray() : new JsonArray();
            for (JsonElement item : items) {
                if (!item.isJsonObject()) {
                    continue;
                }
                String id = Store.str(item.getAsJsonObject(), "cusRelationId");
                String status = "1".equals(Store.str(item.getAsJsonObject(), "addOrPut")) ? "2" : "1";
                JsonObject relation = store.findOne("customerRelations", mine(memberId, id));
                n += store.update("customerRelations", mine(memberId, id), r -> r.addProperty("status", status));
                if (relation != null && "2".equals(status)) {
                    leaveGroups(store, memberId, relation);
                }
            }
            return n == 0 ? Reply.fail("CUSTOMER", "记录不存在") : Reply.ok(true).message("已加入黑名单");
        });
    }

    private static Predicate<JsonObject> mine(String memberId, String cusRelationId) {
        return r -> cusRelationId.equals(Store.str(r, "cusRelationId")) && memberId.equals(Store.str(r, "ownerId"));
    }

    /** Takes a removed or blacklisted relation's company out of the owner's groups of that type. */
    private static void leaveGroups(Store store, String memberId, JsonObject relation) {
        String type = Store.str(relation, "customType");
        String customerId = Store.str(relation, "customerId");
        store.update("customerGroups", g -> memberId.equals(Store.str(g, "memberId")) && type.equals(Store.str(g, "groupType")),
                g -> g.add("members", without(g, customerId)));
    }

    // ---- customer and supplier groups ----

    private static void registerGroups(ReplacementServer.Routes routes, Store store) {
        // mall:/workbench/user/queryGroupList {groupType} -> [BLDZCustomerGroupBean]
        routes.post("/workbench/user/queryGroupList", call -> {
            JsonObject user = call.user();
            if (user == null) {
                return Reply.fail("TK05", NOT_SIGNED_IN);
            }
            String memberId = Store.str(user, "memberId");
            String type = call.field("groupType").isEmpty() ? "10" : call.field("groupType");
            List<JsonObject> groups = store.find("customerGroups", g -> memberId.equals(Store.str(g, "memberId"))
                    && type.equals(Store.str(g, "groupType")));
            for (JsonObject g : groups) {
                g.addProperty("countMembers", String.valueOf(g.has("members") ? g.getAsJsonArray("members").size() : 0));
                g.remove("members");
            }
            return Reply.ok(Store.array(groups));
        });

        // mall:/workbench/user/addGroup {groupName, groupDesc, customType or groupType}
        routes.post("/workbench/user/addGroup", call -> {
            JsonObject user = call.user();
            if (user == null) {
                return Reply.fail("TK05", NOT_SIGNED_IN);
            }
            String memberId = Store.str(user, "memberId");
            String name = call.field("groupName").trim();
            String type = !call.field("groupType").isEmpty() ? call.field("groupType")
                    : call.field("customType").isEmpty() ? "10" : call.field("customType");
            if (name.isEmpty()) {
                return Reply.fail("GROUP", "分组名称不能为空");
            }
            if (store.findOne("customerGroups", g -> memberId.equals(Store.str(g, "memberId"))
                    && type.equals(Store.str(g, "groupType")) && name.equals(Store.str(g, "groupName"))) != null) {
                return Reply.fail("GROUP", "分组名称已存在");
            }
            JsonObject group = new JsonObject();
            group.addProperty("groupId", "GR" + store.newId());
            group.addProperty("memberId", memberId);
            group.addProperty("groupName", name);
            group.addProperty("groupDesc", call.field("groupDesc").trim());
            group.addProperty("groupType", type);
            group.addProperty("createUser", Store.str(user, "empId"));
            group.add("members", new JsonArray());
            store.insert("customerGroups", group);
            return Reply.ok(true).message("新增分组成功");
        });

        // mall:/workbench/user/updateGroup {groupId, groupName, groupDesc}
        routes.post("/workbench/user/updateGroup", call -> {
            JsonObject user = call.user();
            if (user == null) {
                return Reply.fail("TK05", NOT_SIGNED_IN);
            }
            String memberId = Store.str(user, "memberId");
            String groupId = call.field("groupId");
            String name = call.field("groupName").trim();
            JsonObject group = store.findOne("customerGroups", myGroup(memberId, groupId));
            if (group == null) {
                return Reply.fail("GROUP", "分组不存在");
            }
            if (name.isEmpty()) {
                return Reply.fail("GROUP", "分组名称不能为空");
            }
            if (store.findOne("customerGroups", g -> memberId.equals(Store.str(g, "memberId")) && !groupId.equals(Store.str(g, "groupId"))
                    && Store.str(group, "groupType").equals(Store.str(g, "groupType")) && name.equals(Store.str(g, "groupName"))) != null) {
                return Reply.fail("GROUP", "分组名称已存在");
            }
            store.update("customerGroups", myGroup(memberId, groupId), g -> {
                g.addProperty("groupName", name);
                g.addProperty("groupDesc", call.field("groupDesc").trim());
            });
            return Reply.ok(true).message("修改分组成功");
        });

        // mall:/workbench/user/deleteGroupById, body the groupId
        routes.post("/workbench/user/deleteGroupById", call -> {
            JsonObject user = call.user();
            if (user == null) {
                return Reply.fail("TK05", NOT_SIGNED_IN);
            }
            int n = store.delete("customerGroups", myGroup(Store.str(user, "memberId"), unquote(call.text())));
            return n == 0 ? Reply.fail("GROUP", "分组不存在") : Reply.ok(true).message("删除成功");
        });

        // mall:/workbench/user/queryGroupSubByGroupId, body the groupId -> [BLDZCustomerBean] of the group
        routes.post("/workbench/user/queryGroupSubByGroupId", call -> {
            JsonObject user = call.user();
            if (user == null) {
                return Reply.fail("TK05", NOT_SIGNED_IN);
            }
            JsonObject group = store.findOne("customerGroups", myGroup(Store.str(user, "memberId"), unquote(call.text())));
            if (group == null) {
                return Reply.fail("GROUP", "分组不存在");
            }
            JsonArray data = new JsonArray();
            for (JsonElement id : group.getAsJsonArray("members")) {
                JsonObject member = store.findOne("members", m -> id.getAsString().equals(Store.str(m, "memberId")));
                if (member != null) {
                    data.add(customerBean(member));
                }
            }
            return Reply.ok(data);
        });

        // mall:/workbench/user/queryMemberListNotInGroup {groupId, memberName?}: the company's customers (or suppliers,
        // by the group's type) not yet in the group -> [BLDZCustomerBean]
        routes.post("/workbench/user/queryMemberListNotInGroup", call -> {
            JsonObject user = call.user();
            if (user == null) {
                return Reply.fail("TK05", NOT_SIGNED_IN);
            }
            String memberId = Store.str(user, "memberId");
            JsonObject group = store.findOne("customerGroups", myGroup(memberId, call.field("groupId")));
            if (group == null) {
                return Reply.fail("GROUP", "分组不存在");
            }
            Set<String> inGroup = new HashSet<>();
            for (JsonElement id : group.getAsJsonArray("members")) {
                inGroup.add(id.getAsString());
            }
            String name = call.field("memberName").trim();
            List<JsonObject> relations = store.find("customerRelations", r -> memberId.equals(Store.str(r, "ownerId"))
                    && Store.str(group, "groupType").equals(Store.str(r, "customType")) && !"2".equals(Store.str(r, "status"))
                    && !inGroup.contains(Store.str(r, "customerId"))
                    && (name.isEmpty() || Store.str(r, "customerName").contains(name)));
            JsonArray data = new JsonArray();
            for (JsonObject r : relations) {
                JsonObject bean = new JsonObject();
                bean.addProperty("memberId", Store.str(r, "customerId"));
                bean.addProperty("memberCode", Store.str(r, "customerCode"));
                bean.addProperty("memberName", Store.str(r, "customerName"));
                data.add(bean);
            }
            return Reply.ok(data);
        });

        // mall:/workbench/user/addMemberToGroup {groupId, memberId, groupType/customType}
        routes.post("/workbench/user/addMemberToGroup", call -> {
            JsonObject user = call.user();
            if (user == null) {
                return Reply.fail("TK05", NOT_SIGNED_IN);
            }
            String memberId = Store.str(user, "memberId");
            String groupId = call.field("groupId");
            String customerId = call.field("memberId");
            JsonObject group = store.findOne("customerGroups", myGroup(memberId, groupId));
            if (group == null) {
                return Reply.fail("GROUP", "分组不存在");
            }
            if (store.findOne("customerRelations", r -> memberId.equals(Store.str(r, "ownerId"))
                    && Store.str(group, "groupType").equals(Store.str(r, "customType"))
                    && customerId.equals(Store.str(r, "customerId")) && !"2".equals(Store.str(r, "status"))) == null) {
                return Reply.fail("GROUP", "20".equals(Store.str(group, "groupType")) ? "不是我的供应商" : "不是我的客户");
            }
            for (JsonElement id : group.getAsJsonArray("members")) {
                if (customerId.equals(id.getAsString())) {
                    return Reply.fail("GROUP", "已在该分组中");
                }
            }
            store.update("customerGroups", myGroup(memberId, groupId), g -> g.getAsJsonArray("members").add(customerId));
            return Reply.ok(true).message("添加成功");
        });

        // mall:/workbench/user/deleteMemberOfGroup {groupId, memberId}
        routes.post("/workbench/user/deleteMemberOfGroup", call -> {
            JsonObject user = call.user();
            if (user == null) {
                return Reply.fail("TK05", NOT_SIGNED_IN);
            }
            String memberId = Store.str(user, "memberId");
            String groupId = call.field("groupId");
            String customerId = call.field("memberId");
            JsonObject group = store.findOne("customerGroups", myGroup(memberId, groupId));
            if (group == null) {
                return Reply.fail("GROUP", "分组不存在");
            }
            JsonArray left = without(group, customerId);
            if (left.size() == group.getAsJsonArray("members").size()) {
                return Reply.fail("GROUP", "不在该分组中");
            }
            store.update("customerGroups", myGroup(memberId, groupId), g -> g.add("members", left));
            return Reply.ok(true).message("删除成功");
        });
    }

    private static Predicate<JsonObject> myGroup(String memberId, String groupId) {
        return g -> groupId.equals(Store.str(g, "groupId")) && memberId.equals(Store.str(g, "memberId"));
    }

    private static JsonArray without(JsonObject group, String memberId) {
        JsonArray left = new JsonArray();
        if (group.has("members")) {
            for (JsonElement id : group.getAsJsonArray("members")) {
                if (!memberId.equals(id.getAsString())) {
                    left.add(id);
                }
            }
        }
        return left;
    }

    private static JsonObject customerBean(JsonObject member) {
        JsonObject bean = new JsonObject();
        bean.addProperty("memberId", Store.str(member, "memberId"));
        bean.addProperty("memberCode", Store.str(member, "memberCode"));
        bean.addProperty("memberName", Store.str(member, "memberName"));
        return bean;
    }

    // ---- invoice titles ----

    private static void registerInvoices(ReplacementServer.Routes routes, Store store) {
        // mall:/workbench/user/queryInvoiceListByMemberId (the body is ignored: the signed-in company's) -> [BLDZMyInoviceItem]
        routes.post("/workbench/user/queryInvoiceListByMemberId", call -> {
            JsonObject user = call.user();
            if (user == null) {
                return Reply.fail("TK05", NOT_SIGNED_IN);
            }
            String memberId = Store.str(user, "memberId");
            return Reply.ok(Store.array(store.find("invoices", i -> memberId.equals(Store.str(i, "memberId")))));
        });

        // mall:/basic/member/findMemComById, body the memberId: what an invoice of the company starts from
        routes.post("/basic/member/findMemComById", call -> {
            JsonObject user = call.user();
            if (user == null) {
                return Reply.fail("TK05", NOT_SIGNED_IN);
            }
            String memberId = Store.str(user, "memberId");
            JsonObject member = store.findOne("members", m -> memberId.equals(Store.str(m, "memberId")));
            if (member == null) {
                return Reply.fail("MEMBER", "企业不存在");
            }
            JsonObject data = new JsonObject();
            for (String key : new String[]{"memberName", "extend5", "regProvince", "regCity", "regArea"}) {
                data.addProperty(key, Store.str(member, key));
            }
            return Reply.ok(data);
        });

        // mall:/workbench/user/addInvoice {invoiceHead, invoiceTaxpayerNo, invoiceProvince/City/Area, invoiceAddress,
        // invoiceTle, invoiceBank, invoiceBankNo, mailTo?, mailTel?, mailAddress?, mailZipCode?, remark?, mailFlag}
        routes.post("/workbench/user/addInvoice", call -> {
            JsonObject user = call.user();
            if (user == null) {
                return Reply.fail("TK05", NOT_SIGNED_IN);
            }
            String memberId = Store.str(user, "memberId");
            JsonObject invoice = changes(call.json());
            String head = Store.str(invoice, "invoiceHead").trim();
            if (head.isEmpty() || Store.str(invoice, "invoiceTaxpayerNo").trim().isEmpty()) {
                return Reply.fail("INVOICE", "发票抬头和税号不能为空");
            }
            String taxNo = Store.str(invoice, "invoiceTaxpayerNo").trim();
            if (store.findOne("invoices", i -> memberId.equals(Store.str(i, "memberId")) && head.equals(Store.str(i, "invoiceHead"))
                    && taxNo.equals(Store.str(i, "invoiceTaxpayerNo"))) != null) {
                return Reply.fail("INVOICE", "该发票信息已存在");
            }
            invoice.addProperty("id", "V" + store.newId());
            invoice.addProperty("memberId", memberId);
            invoice.addProperty("invoiceType", "1");
            invoice.addProperty("status", "1");
            store.insert("invoices", invoice);
            return Reply.ok(true).message("新增成功");
        });

        // mall:/workbench/user/updateInvoiceById {id, one or more fields}
        routes.post("/workbench/user/updateInvoiceById", call -> {
            JsonObject user = call.user();
            if (user == null) {
                return Reply.fail("TK05", NOT_SIGNED_IN);
            }
            String memberId = Store.str(user, "memberId");
            String id = call.field("id");
            JsonObject changes = changes(call.json());
            if (changes.has("invoiceHead") && Store.str(changes, "invoiceHead").trim().isEmpty()) {
                return Reply.fail("INVOICE", "发票抬头不能为空");
            }
            int n = store.update("invoices", i -> id.equals(Store.str(i, "id")) && memberId.equals(Store.str(i, "memberId")),
                    i -> merge(i, changes));
            return n == 0 ? Reply.fail("INVOICE", "发票信息不存在") : Reply.ok(true).message("修改成功");
        });

        // mall:/workbench/user/deleteInvoiceById, body the id
        routes.post("/workbench/user/deleteInvoiceById", call -> {
            JsonObject user = call.user();
            if (user == null) {
                return Reply.fail("TK05", NOT_SIGNED_IN);
            }
            String memberId = Store.str(user, "memberId");
            String id = unquote(call.text());
            int n = store.delete("invoices", i -> id.equals(Store.str(i, "id")) && memberId.equals(Store.str(i, "memberId")));
            return n == 0 ? Reply.fail("INVOICE", "发票信息不存在") : Reply.ok(true).message("删除成功");
        });
    }

    // ---- warehouses / delivery addresses and the region tree ----

    private static final int WAREHOUSE_PAGE = 10;

    private static void registerWarehouses(ReplacementServer.Routes routes, Store store) {
        // mall:/workbench/user/queryMyUsedWarehousePage {keyWord, pageNum, city?}: 10 a page
        routes.post("/workbench/user/queryMyUsedWarehousePage", call -> {
            JsonObject user = call.user();
            if (user == null) {
                return Reply.fail("TK05", NOT_SIGNED_IN);
            }
            String memberId = Store.str(user, "memberId");
            String keyWord = call.field("keyWord").trim();
            String city = call.field("city").trim();
            List<JsonObject> all = store.find("warehouses", w -> memberId.equals(Store.str(w, "memberId"))
                    && (city.isEmpty() || city.equals(Store.str(w, "city")))
                    && (keyWord.isEmpty() || Store.str(w, "deliveryName").contains(keyWord) || Store.str(w, "address").contains(keyWord)));
            int pageNum = Math.max(1, number(call.field("pageNum"), 1));
            int from = Math.min(all.size(), (pageNum - 1) * WAREHOUSE_PAGE);
            int to = Math.min(all.size(), from + WAREHOUSE_PAGE);
            return Reply.ok(Store.array(all.subList(from, to)), pageNum, WAREHOUSE_PAGE, all.size());
        });

        // mall:/workbench/user/saveWarehouseEnterprise {deliveryName, province, city, area, address, contactName,
        // contactTel, isElectronic}
        routes.post("/workbench/user/saveWarehouseEnterprise", call -> {
            JsonObject user = call.user();
            if (user == null) {
                return Reply.fail("TK05", NOT_SIGNED_IN);
            }
            String memberId = Store.str(user, "memberId");
            JsonObject warehouse = changes(call.json());
            String name = Store.str(warehouse, "deliveryName").trim();
            if (name.isEmpty() || Store.str(warehouse, "province").isEmpty() || Store.str(warehouse, "address").trim().isEmpty()) {
                return Reply.fail("WAREHOUSE", "仓库名称、所在地区和地址不能为空");
            }
            if (store.findOne("warehouses", w -> memberId.equals(Store.str(w, "memberId")) && name.equals(Store.str(w, "deliveryName"))) != null) {
                return Reply.fail("WAREHOUSE", "仓库/码头已存在");
            }
            warehouse.addProperty("deliveryId", "W" + store.newId());
            warehouse.addProperty("memberId", memberId);
            store.insert("warehouses", warehouse);
            return Reply.ok(true);
        });

        // mall:/workbench/user/updateMyUsedWarehouse {deliveryId, one or more fields}
        routes.post("/workbench/user/updateMyUsedWarehouse", call -> {
            JsonObject user = call.user();
            if (user == null) {
                return Reply.fail("TK05", NOT_SIGNED_IN);
            }
            String memberId = Store.str(user, "memberId");
            String id = call.field("deliveryId");
            JsonObject changes = changes(call.json());
            if (changes.has("deliveryName") && Store.str(changes, "deliveryName").trim().isEmpty()) {
                return Reply.fail("WAREHOUSE", "仓库名称不能为空");
            }
            int n = store.update("warehouses", w -> id.equals(Store.str(w, "deliveryId")) && memberId.equals(Store.str(w, "memberId")),
                    w -> merge(w, changes));
            return n == 0 ? Reply.fail("WAREHOUSE", "仓库不存在") : Reply.ok(true).message("修改成功");
        });

        // mall:/workbench/user/deleteDeliveryFromMyUsed, body the deliveryId
        routes.post("/workbench/user/deleteDeliveryFromMyUsed", call -> {
            JsonObject user = call.user();
            if (user == null) {
                return Reply.fail("TK05", NOT_SIGNED_IN);
            }
            String memberId = Store.str(user, "memberId");
            String id = unquote(call.text());
            int n = store.delete("warehouses", w -> id.equals(Store.str(w, "deliveryId")) && memberId.equals(Store.str(w, "memberId")));
            return n == 0 ? Reply.fail("WAREHOUSE", "仓库不存在") : Reply.ok(true);
        });

        // mall:/basic/region/query, body a region's code or (the withdrawal form) its name (blank: the provinces) ->
        // [BLDZAreaBean] of its children; a name that a city shares with its province is the province's
        routes.post("/basic/region/query", call -> {
            String sent = unquote(call.text());
            String parent = store.find("regions", r -> sent.equals(Store.str(r, "regionName"))).stream()
                    .map(r -> Store.str(r, "regionCode")).min(Comparator.naturalOrder()).orElse(sent);
            List<JsonObject> children = store.find("regions", r -> parent.equals(Store.str(r, "parentCode")));
            children.sort(Comparator.comparing((JsonObject r) -> Store.str(r, "regionCode")));
            JsonArray data = new JsonArray();
            for (JsonObject r : children) {
                JsonObject bean = new JsonObject();
                bean.addProperty("regionCode", Store.str(r, "regionCode"));
                bean.addProperty("regionName", Store.str(r, "regionName"));
                data.add(bean);
            }
            return Reply.ok(data);
        });
    }

    // ---- points and growth values, and the grades they reach ----

    private static void registerPoints(ReplacementServer.Routes routes, Store store) {
        // mall:/basic/gv/findEmpGradeIntegralByEmpId {isPersonal}: per growth type of the company ("0") or the person
        // ("1"), the highest grade its growth value reaches -> {gradeList, pvAll}
        routes.post("/basic/gv/findEmpGradeIntegralByEmpId", call -> {
            JsonObject user = call.user();
            if (user == null) {
                return Reply.fail("TK05", NOT_SIGNED_IN);
            }
            String scope = "1".equals(call.field("isPersonal")) ? "1" : "0";
            List<JsonObject> levels = store.find("gradeLevels", l -> scope.equals(Store.str(l, "scope")));
            levels.sort(Comparator.comparingInt((JsonObject l) -> l.get("gvLower").getAsInt()));
            Map<String, JsonObject> reached = new java.util.LinkedHashMap<>();
            for (JsonObject level : levels) {
                String gvType = Store.str(level, "gvType");
                double gv = total(store, user, scope, gvType, "gvCur");
                if (gv >= level.get("gvLower").getAsDouble()) {
                    level.addProperty("gvAll", String.valueOf(gv));
                    reached.put(gvType, level);
                }
            }
            JsonObject data = new JsonObject();
            data.add("gradeList", Store.array(new ArrayList<>(reached.values())));
            double pv = total(store, user, "1", null, "pvCur");
            data.addProperty("pvAll", String.valueOf(pv));
            data.addProperty("pvAllStr", String.valueOf((long) pv));
            return Reply.ok(data);
        });

        // mall:/basic/gv/findPvAllOrGvAll {isPersonal, gvType?}: "0" the company's growth value; "1" with gvType the
        // person's growth value of that type; "1" alone the person's points -> data a number
        routes.post("/basic/gv/findPvAllOrGvAll", call -> {
            JsonObject user = call.user();
            if (user == null) {
                return Reply.fail("TK05", NOT_SIGNED_IN);
            }
            String gvType = call.field("gvType");
            if (!"1".equals(call.field("isPersonal"))) {
                return Reply.ok(total(store, user, "0", null, "gvCur"));
            }
            return Reply.ok(gvType.isEmpty() ? total(store, user, "1", null, "pvCur") : total(store, user, "1", gvType, "gvCur"));
        });

        // mall:/platform/platform/queryMyIntegralList {pageNum, isJifen: "1" the points, or gvType: that growth value}
        routes.post("/platform/platform/queryMyIntegralList", call -> {
            JsonObject user = call.user();
            if (user == null) {
                return Reply.fail("TK05", NOT_SIGNED_IN);
            }
            String empId = Store.str(user, "empId");
            String gvType = call.field("gvType");
            boolean points = "1".equals(call.field("isJifen")) || gvType.isEmpty();
            List<JsonObject> records = store.find("integrals", r -> empId.equals(Store.str(r, "empId"))
                    && (points ? value(r, "pvCur") != 0 : gvType.equals(Store.str(r, "gvType")) && value(r, "gvCur") != 0));
            return newestPage(call, records);
        });

        // mall:/platform/platform/queryMyEnterpriseGrowthValueList {pageNum}: the company's growth records
        routes.post("/platform/platform/queryMyEnterpriseGrowthValueList", call -> {
            JsonObject user = call.user();
            if (user == null) {
                return Reply.fail("TK05", NOT_SIGNED_IN);
            }
            Set<String> types = scopeTypes(store, "0");
            String memberId = Store.str(user, "memberId");
            List<JsonObject> records = store.find("integrals", r -> memberId.equals(Store.str(r, "memberId"))
                    && types.contains(Store.str(r, "gvType")) && value(r, "gvCur") != 0);
            return newestPage(call, records);
        });
    }

    /** The growth types of the company ("0") or of a person ("1"). */
    private static Set<String> scopeTypes(Store store, String scope) {
        Set<String> types = new HashSet<>();
        for (JsonObject level : store.find("gradeLevels", l -> scope.equals(Store.str(l, "scope")))) {
            types.add(Store.str(level, "gvType"));
        }
        return types;
    }

    /** Sum of a value over the company's records ("0", of its growth types) or the person's ("1"), of one type or all. */
    private static double total(Store store, JsonObject user, String scope, String gvType, String field) {
        String memberId = Store.str(user, "memberId");
        String empId = Store.str(user, "empId");
        Set<String> companyTypes = scopeTypes(store, "0");
        double sum = 0;
        for (JsonObject r : store.find("integrals", r -> "0".equals(scope)
                ? memberId.equals(Store.str(r, "memberId")) && companyTypes.contains(Store.str(r, "gvType"))
                : empId.equals(Store.str(r, "empId")))) {
            if (gvType == null || gvType.equals(Store.str(r, "gvType"))) {
                sum += value(r, field);
            }
        }
        return sum;
    }

    private static double value(JsonObject record, String field) {
        return record.has(field) && !record.get(field).isJsonNull() ? record.get(field).getAsDouble() : 0;
    }

    private static Reply newestPage(Call call, List<JsonObject> records) {
        records.sort(Comparator.comparingLong((JsonObject r) -> r.get("createDate").getAsLong()).reversed());
        return Reply.page(records, call);
    }

    // ---- helpers ----

    /** The members of a request body a record may take (strings), without its fixed keys. */
    private static JsonObject changes(JsonObject body) {
        JsonObject changes = new JsonObject();
        for (Map.Entry<String, JsonElement> entry : body.entrySet()) {
            if (!FIXED.contains(entry.getKey()) && entry.getValue().isJsonPrimitive()) {
                changes.addProperty(entry.getKey(), entry.getValue().getAsString());
            }
        }
        return changes;
    }

    private static void merge(JsonObject record, JsonObject changes) {
        for (Map.Entry<String, JsonElement> entry : changes.entrySet()) {
            record.add(entry.getKey(), entry.getValue().deepCopy());
        }
    }

    /** Ids from a JSON array body (of strings or of objects with the key), or a bare id. */
    private static List<String> ids(String text, String key) {
        List<String> ids = new ArrayList<>();
        JsonElement parsed = parse(text);
        if (parsed != null && parsed.isJsonArray()) {
            for (JsonElement e : parsed.getAsJsonArray()) {
                if (e.isJsonPrimitive()) {
                    ids.add(e.getAsString());
                } else if (key != null && e.isJsonObject()) {
                    ids.add(Store.str(e.getAsJsonObject(), key));
                }
            }
        } else if (!unquote(text).isEmpty()) {
            ids.add(unquote(text));
        }
        return ids;
    }

    private static JsonElement parse(String text) {
        try {
            return JsonParser.parseString(text);
        } catch (RuntimeException notJson) {
            return null;
        }
    }

    /** A bare id as posted (trimmed, without surrounding quotes). */
    private static String unquote(String text) {
        String t = text.trim();
        if (t.length() >= 2 && t.startsWith("\"") && t.endsWith("\"")) {
            t = t.substring(1, t.length() - 1).trim();
        }
        return t;
    }

    private static int number(String text, int fallback) {
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }
}
