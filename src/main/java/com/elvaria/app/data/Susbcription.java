/*
 * Serializable record of a payment agreement: its numbers, status, type, payment method, amount,
 * and the times it was created, signed, unsigned and will next be charged. It uses public fields
 * plus plain getters and setters, and does no checks or conversion.
 */
package com.elvaria.app.data;

import java.io.Serializable;

public class Susbcription implements Serializable {

    /**
     * A value that status can be compared against. Nothing in this class makes that comparison.
     */
    public static final String STATUS_SIGNED = "SIGNED";

    public String agreement_no;
    /**
     * All date and time values, including next_purchase_date, are kept as the strings received and
     * are never parsed here.
     */
    public String created_at;
    public String external_agreement_no;
    public String next_purchase_date;
    public String payment_method;
    public String signed_at;
    public float single_amount;
    public String status;
    public String type;
    public String unsigned_at;

    public String getAgreement_no() {
        return agreement_no;
    }

    public String getCreated_at() {
        return created_at;
    }

    public String getExternal_agreement_no() {
        return external_agreement_no;
    }

    public String getNext_purchase_date() {
        return next_purchase_date;
    }

    public String getPayment_method() {
        return payment_method;
    }

    public String getSigned_at() {
        return signed_at;
    }

    public float getSingle_amount() {
        return single_amount;
    }

    public String getStatus() {
        return status;
    }

    public String getType() {
        return type;
    }

    public String getUnsigned_at() {
        return unsigned_at;
    }

    public void setAgreement_no(String agreement_no) {
        this.agreement_no = agreement_no;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public void setExternal_agreement_no(String external_agreement_no) {
        this.external_agreement_no = external_agreement_no;
    }

    public void setNext_purchase_date(String next_purchase_date) {
        this.next_purchase_date = next_purchase_date;
    }

    public void setPayment_method(String payment_method) {
        this.payment_method = payment_method;
    }

    public void setSigned_at(String signed_at) {
        this.signed_at = signed_at;
    }

    public void setSingle_amount(float single_amount) {
        this.single_amount = single_amount;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUnsigned_at(String unsigned_at) {
        this.unsigned_at = unsigned_at;
    }
}
