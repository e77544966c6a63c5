/*
 * Holds the third timestamped aggregate record: seven double statistics (sweeps, mad values, theta
 * averages, ninetyRangeFw) and one integer count, pedoToes. Plain accessors store and return these
 * values unchanged, and unset fields read as 0.
 */
package com.fennotor.btle.packet;

public class AggregateThree extends Timestamped {

	private double sweep3d;
	private double sweep;
	private double mad3d;
	private double avgDTheta;
	private double avgTheta;
	private double ninetyRangeFw;
	private double madEcg;
	/**
	 * The only integer field, so a fractional value cannot be kept here.
	 */
	private int pedoToes;

	/**
	 * Tags the instance as GEC_AGG_3OF3, so code that sorts the three aggregate records by packet
	 * type can tell it from the other two.
	 */
	public AggregateThree() {
		setType(PacketType.GEC_AGG_3OF3);
	}

	public double getSweep3d() {
		return sweep3d;
	}

	public void setSweep3d(double sweep3d) {
		this.sweep3d = sweep3d;
	}

	public double getSweep() {
		return sweep;
	}

	public void setSweep(double sweep) {
		this.sweep = sweep;
	}

	public double getMad3d() {
		return mad3d;
	}

	public void setMad3d(double mad3d) {
		this.mad3d = mad3d;
	}

	public double getAvgDTheta() {
		return avgDTheta;
	}

	public void setAvgDTheta(double avgDTheta) {
		this.avgDTheta = avgDTheta;
	}

	public double getAvgTheta() {
		return avgTheta;
	}

	public void setAvgTheta(double avgTheta) {
		this.avgTheta = avgTheta;
	}

	public double getNinetyRangeFw() {
		return ninetyRangeFw;
	}

	public void setNinetyRangeFw(double ninetyRangeFw) {
		this.ninetyRangeFw = ninetyRangeFw;
	}

	public double getMadEcg() {
		return madEcg;
	}

	public void setMadEcg(double madEcg) {
		this.madEcg = madEcg;
	}

	public int getPedoToes() {
		return pedoToes;
	}

	public void setPedoToes(int pedoToes) {
		this.pedoToes = pedoToes;
	}

}
