/*
 * Response holding a list of Activy entries; the getter returns the same list reference it was
 * given, or null if it was never set.
 */
package com.product.hall.bean;

import com.jalnoto.trecore.bean.BaseResponse;
import com.product.hall.bean.entity.Activy;

import java.util.List;

public class LoadActivitysResponse extends BaseResponse {

    private List<Activy> activitylist;

    public List<Activy> getActivitylist() {
        return activitylist;
    }

    public void setActivitylist(List<Activy> activitylist) {
        this.activitylist = activitylist;
    }
}
