package backend;

import com.alibaba.fastjson.JSONObject;

/**
 * Sign-in and the driver's profile.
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
    }

    static JSONObject profile(JSONObject driver) {
        JSONObject profile = (JSONObject) driver.clone();
        profile.remove("password");
        return profile;
    }
}
