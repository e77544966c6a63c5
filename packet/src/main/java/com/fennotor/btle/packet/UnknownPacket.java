package com.fennotor.btle.packet;

/**
 * This class represents the packet definition of an unknown packet.
 */
public class UnknownPacket extends Packet
{
}
