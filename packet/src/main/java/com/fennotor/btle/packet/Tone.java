/*
 * Pairs each tone with an int code from getValue; USER is -1, the others run 0 to 7.
 */
package com.fennotor.btle.packet;

public enum Tone
{
	USER(-1), 
	WELCOME(0),
	OK(1), 
	GOODBYE(2), 
	TIMESTAMP(3), 
	WARNING(4), 
	CRITICAL(5), 
	CONNECT(6), 
	DISCONNECT(7);

	private int value = 0;

	private Tone(int value) 
	{
		this.value = value;
	}

	public int getValue() 
	{
		return value;
	}
}
