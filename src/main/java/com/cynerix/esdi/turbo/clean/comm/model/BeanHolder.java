/*
 * Wraps one ProcessInfo. The constructor replaces the default instance, so passing null makes
 * getBean return null.
 */
package com.cynerix.esdi.turbo.clean.comm.model;

import com.cynerix.esdi.turbo.clean.adfg.bean.ProcessInfo;

public class BeanHolder {
    private ProcessInfo bean = new ProcessInfo();

    public BeanHolder(ProcessInfo bean) {
        this.bean = bean;
    }

    public ProcessInfo getBean() {
        return this.bean;
    }
}
