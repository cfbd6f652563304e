package com.dalvarix.ticket.pwkyc.hcp.bean;

import java.io.Serializable;

/** A district (area) of a city in the address asset: name and code. */
public class AddressBean implements Serializable {
    private String name;
    private String code;

    public String getName() {
        return name;
    }

    public String getCode() {
        return code;
    }
}
