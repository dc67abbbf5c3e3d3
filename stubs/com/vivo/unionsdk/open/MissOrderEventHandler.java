package com.vivo.unionsdk.open;

// Stand-in for a callback of vivo's union SDK.

import java.util.List;

public interface MissOrderEventHandler {

    void process(List<OrderResultInfo> orderResultInfos);
}
