/*
 * Response wrapper whose data field carries one TaskCheck alongside BaseResult's fields.
 */
package com.dratelor.retail.zhiwei.network.result;

import com.dratelor.retail.zhiwei.bean.TaskCheck;

public class RawResult extends BaseResult {

    public TaskCheck data;

    public TaskCheck getData() {
        return data;
    }

    public void setData(TaskCheck data) {
        this.data = data;
    }
}
