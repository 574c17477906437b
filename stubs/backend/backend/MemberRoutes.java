package backend;

import com.alibaba.fastjson.JSONObject;

/**
 * Sign-in, the driver's profile, password and company, and the app's newest version with its package.
 */
class MemberRoutes {

    static void register(final Backend backend) {
        backend.openRoute("/Jfinal/api/member/login", request -> {
            for (Object item : backend.list("drivers")) {
                JSONObject driver = (JSONObject) item;
                if (driver.getString("phone").equals(request.param("phone"))) {
                    if (!driver.getString("password").equalsIgnoreCase(String.valueOf(request.param("password")))) {
                        return Backend.failure("密码错误");
                    }
                    backend.signIn(request, driver);
                    return Backend.ok("登录成功", profile(driver));
                }
            }
            return Backend.failure("该手机号未注册");
        });
        backend.route("/Jfinal/api/member", request -> Backend.ok(profile(request.driver)));
        backend.route("/Jfinal/api/member/update/password", request -> {
            if (!request.driver.getString("password").equalsIgnoreCase(request.param("oldPassword"))) {
                return Backend.failure("原密码错误");
            }
            if (!String.valueOf(request.param("newPassword")).equals(request.param("rePassword"))) {
                return Backend.failure("两次输入的密码不一致");
            }
            if (request.param("newPassword").equalsIgnoreCase(request.param("oldPassword"))) {
                return Backend.failure("新密码不能与原密码一样");
            }
            request.driver.put("password", request.param("newPassword"));
            return Backend.ok("修改成功", null);
        });
        backend.route("/Jfinal/api/getSelfCompany", request -> Backend.ok(backend.data.getJSONObject("company")));
        backend.openRoute("/Jfinal/api/update", request -> Backend.ok(backend.data.getJSONObject("app")));
        backend.openRoute("/Jfinal/" + backend.data.getJSONObject("app").getString("downloadUrl"), request ->
                new Backend.Raw(("diandiandriver " + backend.data.getJSONObject("app").getString("versionName")).getBytes(),
                        "application/vnd.android.package-archive"));
    }

    static JSONObject profile(JSONObject driver) {
        JSONObject profile = (JSONObject) driver.clone();
        profile.remove("password");
        return profile;
    }
}
