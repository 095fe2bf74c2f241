// Stand-in for the Tencent IM SDK (not served by any registry): listener of new incoming messages.
package com.tencent.imsdk;

import java.util.List;

public interface TIMMessageListener {
    boolean onNewMessages(List<TIMMessage> msgs);
}
