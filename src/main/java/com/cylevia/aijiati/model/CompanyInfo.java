/*
 * Lists the companies a phone number belongs to; companySize is a separate number sent by the
 * server and is not derived from the list here.
 */
package com.cylevia.aijiati.model;

import java.io.Serializable;
import java.util.List;

/**
 * 验证码校验（user/checkout）返回：手机号所属的公司
 */
public class CompanyInfo {

    private int companySize;
    private List<ComapnyListBean> comapnyList;

    public int getCompanySize() {
        return companySize;
    }

    public List<ComapnyListBean> getComapnyList() {
        return comapnyList;
    }

    /**
     * Serializable, so a single entry can be put into an Intent or Bundle; the outer CompanyInfo
     * is not.
     */
    public static class ComapnyListBean implements Serializable {
        private int id;
        private String companyName;
        private String userName;

        public int getId() {
            return id;
        }

        public String getCompanyName() {
            return companyName;
        }

        public String getUserName() {
            return userName;
        }
    }
}
