package com.weltaria.common.act;

import com.common.common.act.v2.AgentActManager;
import com.common.common.act.v2.BaseAgentAct;

/**
 * Base of the SDK's screens: its hooks go through AgentActManager.
 */
public class BaseAct extends BaseAgentAct {
    /**
     * Finishes the current activity through the activity delegate.
     */
    public void finishAct() {
        AgentActManager.getInstance().finishAct();
    }
}
