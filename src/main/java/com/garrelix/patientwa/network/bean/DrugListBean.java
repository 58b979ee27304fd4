/*
 * Plain data holder with seventeen String fields, each with a getter that returns it and a setter
 * that stores the given value without checks or conversion. No constructor is declared, so objects
 * come only from the default constructor and every field is null until its setter runs.
 */
package com.garrelix.patientwa.network.bean;

public class DrugListBean {

    /**
     * Underscore names are kept as they are in the getter and setter names, for example
     * getAnti_comments, so renaming a field also means renaming its accessors.
     */
    private String anti_comments;
    private String appr_drug_name;
    private String comments;
    private String dec_meth_name;
    private String dosage;
    private String drug_code;
    private String drug_form;
    private String drug_name;
    /**
     * Prices and charges are kept as text, so any arithmetic or number formatting is left to the
     * caller, which must handle null and non-numeric strings itself.
     */
    private String drug_total_price;
    private String drugsWays;
    /**
     * The frequency value and its name are two independent fields; setting one never updates the
     * other.
     */
    private String medicine_freq;
    private String medicine_freq_name;
    private String single_price;
    private String standard_desc;
    private String total_charge;
    /**
     * Total dosage and its unit are stored apart, so a caller showing "3 boxes" must join the two
     * strings itself.
     */
    private String total_dosage;
    private String total_dosage_unit;

    public String getAnti_comments() {
        return anti_comments;
    }

    public void setAnti_comments(String anti_comments) {
        this.anti_comments = anti_comments;
    }

    public String getAppr_drug_name() {
        return appr_drug_name;
    }

    public void setAppr_drug_name(String appr_drug_name) {
        this.appr_drug_name = appr_drug_name;
    }

    public String getComments() {
        return comments;
    }

    public void setComments(String comments) {
        this.comments = comments;
    }

    public String getDec_meth_name() {
        return dec_meth_name;
    }

    public void setDec_meth_name(String dec_meth_name) {
        this.dec_meth_name = dec_meth_name;
    }

    public String getDosage() {
        return dosage;
    }

    public void setDosage(String dosage) {
        this.dosage = dosage;
    }

    public String getDrug_code() {
        return drug_code;
    }

    public void setDrug_code(String drug_code) {
        this.drug_code = drug_code;
    }

    public String getDrug_form() {
        return drug_form;
    }

    public void setDrug_form(String drug_form) {
        this.drug_form = drug_form;
    }

    public String getDrug_name() {
        return drug_name;
    }

    public void setDrug_name(String drug_name) {
        this.drug_name = drug_name;
    }

    public String getDrug_total_price() {
        return drug_total_price;
    }

    public void setDrug_total_price(String drug_total_price) {
        this.drug_total_price = drug_total_price;
    }

    /**
     * This is the only field in camelCase, so its accessors are getDrugsWays and setDrugsWays
     * rather than an underscore form.
     */
    public String getDrugsWays() {
        return drugsWays;
    }

    public void setDrugsWays(String drugsWays) {
        this.drugsWays = drugsWays;
    }

    public String getMedicine_freq() {
        return medicine_freq;
    }

    public void setMedicine_freq(String medicine_freq) {
        this.medicine_freq = medicine_freq;
    }

    public String getMedicine_freq_name() {
        return medicine_freq_name;
    }

    public void setMedicine_freq_name(String medicine_freq_name) {
        this.medicine_freq_name = medicine_freq_name;
    }

    public String getSingle_price() {
        return single_price;
    }

    public void setSingle_price(String single_price) {
        this.single_price = single_price;
    }

    public String getStandard_desc() {
        return standard_desc;
    }

    public void setStandard_desc(String standard_desc) {
        this.standard_desc = standard_desc;
    }

    public String getTotal_charge() {
        return total_charge;
    }

    public void setTotal_charge(String total_charge) {
        this.total_charge = total_charge;
    }

    public String getTotal_dosage() {
        return total_dosage;
    }

    public void setTotal_dosage(String total_dosage) {
        this.total_dosage = total_dosage;
    }

    public String getTotal_dosage_unit() {
        return total_dosage_unit;
    }

    public void setTotal_dosage_unit(String total_dosage_unit) {
        this.total_dosage_unit = total_dosage_unit;
    }
}
