/*
 * Carries the saved invoice headers: data holds at most one personal and one company header,
 * either of which can be null, so each must be checked before reading. The personal header keeps
 * only a type and a name; the company header adds the tax number, bank and address details. Each
 * header carries its own invoiceType, so its kind can be read from the header itself.
 */
package com.bratabex.jby.model;

/**
 * Answer of api/invoice/list: the saved personal and company invoice headers (null when none).
 */
public class InvoiceModel {

    private int errno;
    private DataBean data;

    public int getErrno() {
        return errno;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private PersonalInvoiceBean personalInvoice;
        private CompanyInvoiceBean companyInvoice;

        public PersonalInvoiceBean getPersonalInvoice() {
            return personalInvoice;
        }

        public CompanyInvoiceBean getCompanyInvoice() {
            return companyInvoice;
        }

        public static class PersonalInvoiceBean {

            /**
             * invoiceType is a primitive int, so a header whose reply omits it reads as 0.
             */
            private int invoiceType;
            private String name;

            public int getInvoiceType() {
                return invoiceType;
            }

            public String getName() {
                return name;
            }
        }

        public static class CompanyInvoiceBean {

            private int invoiceType;
            private String name;
            /**
             * The company fields are all Strings, so taxNo and bankAccount keep any leading zeros
             * and are never treated as numbers.
             */
            private String taxNo;
            private String bankName;
            private String bankAccount;
            private String companyAddr;
            private String companyAccount;

            public int getInvoiceType() {
                return invoiceType;
            }

            public String getName() {
                return name;
            }

            public String getTaxNo() {
                return taxNo;
            }

            public String getBankName() {
                return bankName;
            }

            public String getBankAccount() {
                return bankAccount;
            }

            public String getCompanyAddr() {
                return companyAddr;
            }

            public String getCompanyAccount() {
                return companyAccount;
            }
        }
    }
}
