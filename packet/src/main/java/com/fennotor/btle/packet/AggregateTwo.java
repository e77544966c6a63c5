/*
 * Holds the second timestamped aggregate record: for each acceleration axis (Lo, Tr, Fw) a mad
 * value, a zero-cross count and a count, plus a plateau value. Accessors store and return values
 * unchanged, with no range checks.
 */
package com.fennotor.btle.packet;

public class AggregateTwo extends Timestamped {
	/**
	 * The three mad values are doubles, and every zcross, count and plateau field is an int.
	 */
	private double madAccLo;
	private double madAccTr;
	private double madAccFw;
	private int zcrossAccLo;
	private int zcrossAccTr;
	private int zcrossAccFw;
	private int countAccLo;
	private int countAccTr;
	private int countAccFw;
	private int plateau;


	/**
	 * Tags the instance as GEC_AGG_2OF3, the middle one of the three aggregate record types.
	 */
	public AggregateTwo() {
		setType(PacketType.GEC_AGG_2OF3);
	}
	
	public double getMadAccLo() {
		return madAccLo;
	}
	
	public void setMadAccLo(double madAccLo) {
		this.madAccLo = madAccLo;
	}
	
	public double getMadAccTr() {
		return madAccTr;
	}
	
	public void setMadAccTr(double madAccTr) {
		this.madAccTr = madAccTr;
	}
	
	public double getMadAccFw() {
		return madAccFw;
	}
	
	public void setMadAccFw(double madAccFw) {
		this.madAccFw = madAccFw;
	}
	
	public int getZcrossAccLo() {
		return zcrossAccLo;
	}
	
	/**
	 * The parameter differs from the field only in the case of one letter (zCrossAccLo against
	 * zcrossAccLo), so this assignment needs no "this." prefix. Renaming the parameter to match
	 * the field exactly would make the line assign the parameter to itself.
	 */
	public void setZcrossAccLo(int zCrossAccLo) {
		zcrossAccLo = zCrossAccLo;
	}
	
	public int getZcrossAccTr() {
		return zcrossAccTr;
	}
	
	/**
	 * Same case difference as in setZcrossAccLo: the field is reached without "this." only because
	 * the names differ.
	 */
	public void setZcrossAccTr(int zCrossAccTr) {
		zcrossAccTr = zCrossAccTr;
	}
	
	public int getZcrossAccFw() {
		return zcrossAccFw;
	}
	
	public void setZcrossAccFw(int zcrossAccFw) {
		this.zcrossAccFw = zcrossAccFw;
	}
	
	public int getCountAccLo() {
		return countAccLo;
	}
	
	public void setCountAccLo(int countAccLo) {
		this.countAccLo = countAccLo;
	}
	
	public int getCountAccTr() {
		return countAccTr;
	}
	
	public void setCountAccTr(int countAccTr) {
		this.countAccTr = countAccTr;
	}
	
	public int getCountAccFw() {
		return countAccFw;
	}
	
	public void setCountAccFw(int countAccFw) {
		this.countAccFw = countAccFw;
	}
	
	public int getPlateau() {
		return plateau;
	}
	
	public void setPlateau(int plateau) {
		this.plateau = plateau;
	}

}
