/*
 * Part of the backend stand-in (see BackendStandIn): the account messages (站内信) kept on the
 * account, listed and marked read ("2") or deleted ("3").
 */
package server;

import static server.Endpoints.fail;
import static server.Endpoints.ok;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public final class MessageEndpoints implements Endpoints.Area {

    @Override
    public void register(Endpoints endpoints) {
        endpoints.add("mail/queryAccountMsg", this::queryMessages);
        endpoints.add("mail/updateAccountMsgStatus", this::updateStatus);
    }

    /** ReqAccountMsg {x-auth-token, customerId} -> List<RespMessage> (mailPushId, pushStatus, mailTitle, ...). */
    private Object queryMessages(Call call) {
        StandInState.Account a = call.account();
        if (a == null) {
            return fail("登录已失效,请重新登录");
        }
        synchronized (a.messages) {
            return ok(new ArrayList<>(a.messages));
        }
    }

    /** ReqUpdateMsg {x-auth-token, mailPushId, operaterType "2" read | "3" delete} -> String. */
    private Object updateStatus(Call call) {
        StandInState.Account a = call.account();
        if (a == null) {
            return fail("登录已失效,请重新登录");
        }
        String pushId = call.str("mailPushId");
        String operation = call.str("operaterType");
        if (!"2".equals(operation) && !"3".equals(operation)) {
            return fail("操作类型不正确");
        }
        synchronized (a.messages) {
            List<Map<String, Object>> messages = a.messages;
            for (Iterator<Map<String, Object>> it = messages.iterator(); it.hasNext(); ) {
                Map<String, Object> message = it.next();
                if (String.valueOf(message.get("mailPushId")).equals(pushId)) {
                    if ("3".equals(operation)) {
                        it.remove();
                    } else {
                        message.put("pushStatus", "2");
                    }
                    return ok("操作成功");
                }
            }
        }
        return fail("消息不存在");
    }
}
