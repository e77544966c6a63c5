/*
 * Event payload carrying a charge state. It reports itself as CHARGING_PAYLOAD and prints as a
 * labelled section inside its event's text.
 */
package com.fennotor.btle.packet;

public class ChargingPayload implements EventPayload {

	public enum HealthChargeMode {
		CHG_DISCONNECTED,
		CHG_LEVEL1,
		CHG_LEVEL2,
		CHG_LEVEL3,
		CHG_FULL;

		/**
		 * values() returns a new array on each call, so the array is cached once here for every
		 * lookup.
		 */
		private static HealthChargeMode[] values = HealthChargeMode.values();
	
		/**
		 * Lookup by ordinal: 0 gives CHG_DISCONNECTED and 4 gives CHG_FULL. Any value outside 0..4
		 * throws ArrayIndexOutOfBoundsException, because there is no fallback.
		 */
		public static HealthChargeMode getHealthChargeMode(int value) {
			return values[value];
		}
	}

	private HealthChargeMode chargeHealth;

	@Override
	public EventPayloadType getEventPayloadType() {
		return EventPayloadType.CHARGING_PAYLOAD;
	}
	
	public HealthChargeMode getChargeHealth() {
		return chargeHealth;
	}

	public void setChargeHealth(HealthChargeMode chargeHealth) {
		this.chargeHealth = chargeHealth;
	}
	
	@Override
    public void toString(StringBuilder builder) {
        builder.append("\n~Charging Payload~");
        builder.append("\nCharge health: ");
        builder.append(chargeHealth);
    }
}
