/*
 * Picks a packet service by protocol string: "2.0" gives the CRC-checking
 * MonkeyBreadPacketService, "1.0" the plain DefaultPacketService; each call returns a new instance
 * with no flags set.
 */
package com.fennotor.btle.toolkit.service;

/**
 * Cant instantiate this class. ;)
 * 
 */
public final class ToolkitFactory {

    private ToolkitFactory() {

    }

    public static PacketService getPacketService(
            String communicationsProtocol)
            throws IllegalArgumentException {
        	if("2.0".equals(communicationsProtocol)){
        		return new MonkeyBreadPacketService();
        	} else if ("1.0".equals(communicationsProtocol)){
        		return new DefaultPacketService();
        	}

        // Any other string, null included, ends here.
        throw new IllegalArgumentException("Protocol "+ communicationsProtocol+  " is not supported.");
    }
}
