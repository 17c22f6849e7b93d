/*
 * Stores one table row as fourteen strings, a Planet label, twelve columns with two-letter names,
 * and a Total, and makes the row Parcelable. Nothing here derives Total from the other columns; it
 * is kept exactly as supplied, so a caller that edits a column must update Total itself if the two
 * should agree. The order used by writeToParcel must match the order read back in the Parcel
 * constructor.
 */
package com.caltavia.freekundli.Model;

import android.os.Parcel;
import android.os.Parcelable;

public class VargaTable implements Parcelable {

    private String Planet;
    private String Ar;
    private String Ta;
    private String Ge;
    private String Ca;
    private String Le;
    private String Vi;
    private String Li;
    private String Sc;
    private String Sa;
    private String Cp;
    private String Aq;
    private String Pi;
    private String Total;

    public String getPlanet() {
        return Planet;
    }

    public void setPlanet(String Planet) {
        this.Planet = Planet;
    }

    public String getAr() {
        return Ar;
    }

    public void setAr(String Ar) {
        this.Ar = Ar;
    }

    public String getTa() {
        return Ta;
    }

    public void setTa(String Ta) {
        this.Ta = Ta;
    }

    public String getGe() {
        return Ge;
    }

    public void setGe(String Ge) {
        this.Ge = Ge;
    }

    public String getCa() {
        return Ca;
    }

    public void setCa(String Ca) {
        this.Ca = Ca;
    }

    public String getLe() {
        return Le;
    }

    public void setLe(String Le) {
        this.Le = Le;
    }

    public String getVi() {
        return Vi;
    }

    public void setVi(String Vi) {
        this.Vi = Vi;
    }

    public String getLi() {
        return Li;
    }

    public void setLi(String Li) {
        this.Li = Li;
    }

    public String getSc() {
        return Sc;
    }

    public void setSc(String Sc) {
        this.Sc = Sc;
    }

    public String getSa() {
        return Sa;
    }

    public void setSa(String Sa) {
        this.Sa = Sa;
    }

    public String getCp() {
        return Cp;
    }

    public void setCp(String Cp) {
        this.Cp = Cp;
    }

    public String getAq() {
        return Aq;
    }

    public void setAq(String Aq) {
        this.Aq = Aq;
    }

    public String getPi() {
        return Pi;
    }

    public void setPi(String Pi) {
        this.Pi = Pi;
    }

    public String getTotal() {
        return Total;
    }

    public void setTotal(String Total) {
        this.Total = Total;
    }


    /**
     * All fourteen parameters are Strings bound by position, so call sites must follow the
     * declaration order; for example, the ninth argument lands in Sc and the thirteenth in Pi.
     */
    public VargaTable(String Planet,String Ar,String Ta,String Ge,String Ca,
            String Le,String Vi,String Li,String  Sc,String Sa,String Cp,
            String Aq,String Pi,String Total){
        this.Planet=Planet;
        this.Ar=Ar;
        this.Ta=Ta;
        this.Ge=Ge;
        this.Ca=Ca;
        this.Le=Le;
        this.Vi=Vi;
        this.Li=Li;
        this.Sc=Sc;
        this.Sa=Sa;
        this.Cp=Cp;
        this.Aq=Aq;
        this.Pi=Pi;
        this.Total=Total;

    }

    /**
     * Leaves all fourteen fields null; each still round-trips through a Parcel because null
     * strings are written and read back as null.
     */
    public VargaTable(){


    }


    public static final Creator<VargaTable> CREATOR = new Creator<VargaTable>() {
        @Override
        public VargaTable createFromParcel(Parcel in) {
            return new VargaTable(in);
        }

        @Override
        public VargaTable[] newArray(int size){ return new VargaTable[size];}
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes fourteen strings with no field tags, so the reader relies only on position.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(Planet);
        dest.writeString(Ar);
        dest.writeString(Ta);
        dest.writeString(Ge);
        dest.writeString(Ca);
        dest.writeString(Le);
        dest.writeString(Vi);
        dest.writeString(Li);
        dest.writeString(Sc);
        dest.writeString(Sa);
        dest.writeString(Cp);
        dest.writeString(Aq);
        dest.writeString(Pi);
        dest.writeString(Total);
    }

    /**
     * Reads the same fourteen strings in declaration order; skipping the Sc read, for instance,
     * would put Sc's value into Sa and shift every later column by one.
     */
    protected VargaTable(Parcel in) {
        Planet = in.readString();
        Ar = in.readString();
        Ta = in.readString();
        Ge = in.readString();
        Ca = in.readString();
        Le = in.readString();
        Vi = in.readString();
        Li = in.readString();
        Sc = in.readString();
        Sa = in.readString();
        Cp = in.readString();
        Aq = in.readString();
        Pi = in.readString();
        Total = in.readString();
    }
}
