/*
 * Gives each subclass instance its own FbUniqueId and registers the instance under it with
 * TaskManager2 on construction. submitTask ignores null requests and tags the others with that id
 * unless they already carry one, then submits them.
 */
package com.baidu.fb.common;

import com.baidu.fb.adp.framework.listener.MessageListener;
import com.baidu.fb.adp.framework.message.Request2;
import com.baidu.fb.adp.framework.manager.TaskManager2;
import com.baidu.fb.adp.lib.util.FbUniqueId;

public abstract class RegisteredBase implements MessageListener {
  private FbUniqueId uniqueId = FbUniqueId.generate();

  public RegisteredBase() {
    TaskManager2.getInstance().register(uniqueId, this);
  }

  protected final void unregister() {
    TaskManager2.getInstance().unregister(uniqueId);
  }

  public void submitTask(Request2<?> request){
    if(request == null){
      return;
    }
    if(request.getUniqueId() == null){
      request.setUniqueId(uniqueId);
    }
    TaskManager2.getInstance().submit(request);
  }

}
