/*
 * Holds the first of three timestamped aggregate records: averaged temperature (avgTskin,
 * avgTcov), battery, sweat activity, and for each acceleration axis (Lo, Tr, Fw) an average and a
 * peak count. Values arrive through setters after construction, and this class neither parses nor
 * checks them. Every getter returns exactly what was last set, or 0 for a field never set.
 */
package com.fennotor.btle.packet;

public class AggregateOne extends Timestamped {

	// Temperature
	private double avgTskin;
	/**
	 * The averages are doubles, while the peak counts and the reserved value are ints, so callers
	 * must convert raw readings before setting them.
	 */
	private double avgTcov;

	// Battery
	private double avgVbat;

	// Sweat activity
	private double avgGsr;

	// Acceleration - Low axis
	private double avgAccLo;
	private int peaksAccLo;

	// Acceleration - Transverse axis
	private double avgAccTr;
	private int peaksAccTr;

	// Acceleration - Forward axis
	private double avgAccFw;
	private int peaksAccFw;
	
	/**
	 * Stored and returned unchanged; nothing in this class reads or interprets it.
	 */
	private int reserved;

	/**
	 * Tags the instance as GEC_AGG_1OF3, setting it apart from the GEC_AGG_2OF3 and GEC_AGG_3OF3
	 * records built by AggregateTwo and AggregateThree.
	 */
	public AggregateOne() {
		setType(PacketType.GEC_AGG_1OF3);
	}
	
	
	public double getAvgTskin() {
		return avgTskin;
	}
	
	public void setAvgTskin(double avgTskin) {
		this.avgTskin = avgTskin;
	}
	
	public double getAvgTcov() {
		return avgTcov;
	}
	
	public void setAvgTcov(double avgTcov) {
		this.avgTcov = avgTcov;
	}
	
	public double getAvgVbat() {
		return avgVbat;
	}
	
	public void setAvgVbat(double avgVbat) {
		this.avgVbat = avgVbat;
	}
	
	public double getAvgGsr() {
		return avgGsr;
	}
	
	public void setAvgGsr(double avgGsr) {
		this.avgGsr = avgGsr;
	}
	
	public double getAvgAccLo() {
		return avgAccLo;
	}
	
	public void setAvgAccLo(double avgAccLo) {
		this.avgAccLo = avgAccLo;
	}
	
	public int getPeaksAccLo() {
		return peaksAccLo;
	}
	
	public void setPeaksAccLo(int peaksAccLo) {
		this.peaksAccLo = peaksAccLo;
	}


	public double getAvgAccTr() {
		return avgAccTr;
	}


	public void setAvgAccTr(double avgAccTr) {
		this.avgAccTr = avgAccTr;
	}


	public int getPeaksAccTr() {
		return peaksAccTr;
	}


	public void setPeaksAccTr(int peaksAccTr) {
		this.peaksAccTr = peaksAccTr;
	}


	public double getAvgAccFw() {
		return avgAccFw;
	}


	public void setAvgAccFw(double avgAccFw) {
		this.avgAccFw = avgAccFw;
	}


	public int getPeaksAccFw() {
		return peaksAccFw;
	}


	public void setPeaksAccFw(int peaksAccFw) {
		this.peaksAccFw = peaksAccFw;
	}


	public int getReserved() {
		return reserved;
	}


	public void setReserved(int reserved) {
		this.reserved = reserved;
	}

}
