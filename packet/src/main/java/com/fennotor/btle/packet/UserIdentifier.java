/*
 * A timestamped packet, typed by its constructor as a user ID, that carries one string identifier.
 */
package com.fennotor.btle.packet;

public class UserIdentifier extends Timestamped {

	private String userId;

	public UserIdentifier() {
		setType(PacketType.GEC_USER_ID);
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String id) {
		this.userId = id;
	}

}
