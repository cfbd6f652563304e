package com.dalvarix.ticket.pwkyc.hcp.bean;

import java.io.Serializable;
import java.util.List;

/** A city of a province in the address asset: name, code and its districts. */
public class AddressCity implements Serializable {
    private String name;
    private String code;
    private List<AddressBean> areaList;

    public String getName() {
        return name;
    }

    public String getCode() {
        return code;
    }

    public List<AddressBean> getAreaList() {
        return areaList;
    }
}
