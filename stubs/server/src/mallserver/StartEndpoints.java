package mallserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;

/** Endpoints of the start: the device and version report that HomeActivity sends once per version. */
final class StartEndpoints {

    private StartEndpoints() {
    }

    static void register(MallServer mall) {
        // 上报设备信息：按用户记下最新一次上报
        mall.put("/zl/AppFarmerInfoController/saveFarmerDeviceInfo.json", new MallServer.Endpoint() {
            @Override
            public JsonElement answer(JsonObject state, Map<String, String> params) {
                String farmerid = params.get("zlFarmerDevice.farmerid");
                if (farmerid == null || farmerid.isEmpty()) {
                    return MallServer.reply(false, "用户未登录");
                }
                if (!state.has("devices")) {
                    state.add("devices", new JsonObject());
                }
                JsonObject device = new JsonObject();
                for (Map.Entry<String, String> param : params.entrySet()) {
                    device.addProperty(param.getKey().substring(param.getKey().indexOf('.') + 1), param.getValue());
                }
                state.getAsJsonObject("devices").add(farmerid, device);
                return MallServer.reply(true, "上报成功");
            }
        });
    }
}
