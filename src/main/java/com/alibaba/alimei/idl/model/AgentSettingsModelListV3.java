package com.alibaba.alimei.idl.model;

import java.util.ArrayList;
import java.util.List;

/**
 * The mail agent settings of an account: the kind of service it uses and its settings.
 */
public class AgentSettingsModelListV3 {
    public EmailAccessTypeEnumV3 type;
    public List<String> settings = new ArrayList<>();
}
