/** Stand-in for the Baidu route SDK (not served): search nodes. */
package com.baidu.mapapi.search.route;

import java.util.ArrayList;
import java.util.List;

public class DrivingRoutePlanOption {
    PlanNode from, to;
    final List<PlanNode> passBy = new ArrayList<PlanNode>();

    public DrivingRoutePlanOption from(PlanNode n) { from = n; return this; }

    public DrivingRoutePlanOption passBy(List<PlanNode> nodes) {
        passBy.clear();
        if (nodes != null) passBy.addAll(nodes);
        return this;
    }

    public DrivingRoutePlanOption to(PlanNode n) { to = n; return this; }
}
