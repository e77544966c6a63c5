package com.fennotor.btle.packet;

/**
 * This class represents packets with command security_pipe_open.
 *
 * A Pipeopen packet provides information on device state.
 */
public class SecurityPipeOpen extends SecurityPacket
{

	/**
	 * The command comes from getCommand, so the constructor sets nothing. The enum fields stay
	 * null and both version numbers stay 0 until a parser or caller sets them.
	 */
	public SecurityPipeOpen()
	{
	}

	/**
	 * Return the pipeOpenApp field for this packet.
	 * @return The pipeOpenApp field for this packet.
	 */
	public PipeOpenApp getPipeOpenApp()
	{
		return pipeOpenApp;
	}

	/**
	 * Set the pipeOpenApp field for this packet.
	 * @param pipeOpenApp The pipeOpenApp field for this packet.
	 */
	public void setPipeOpenApp(PipeOpenApp pipeOpenApp)
	{
		this.pipeOpenApp = pipeOpenApp;
	}

	/**
	 * Return the configured field for this packet.
	 * @return The configured field for this packet.
	 */
	public PipeOpenConfigured getConfigured()
	{
		return configured;
	}

	/**
	 * Set the configured field for this packet.
	 * @param configured The configured field for this packet.
	 */
	public void setConfigured(PipeOpenConfigured configured)
	{
		this.configured = configured;
	}

	/**
	 * Return the onBody field for this packet.
	 * @return The onBody field for this packet.
	 */
	public PipeOpenOnBody getOnBody()
	{
		return onBody;
	}

	/**
	 * Set the onBody field for this packet.
	 * @param onBody The onBody field for this packet.
	 */
	public void setOnBody(PipeOpenOnBody onBody)
	{
		this.onBody = onBody;
	}

	/**
	 * Return the advertiseIntent field for this packet.
	 * @return the advertiseIntent field for this packet.
	 */
	public AdvertiseIntent getAdvertiseIntent()
	{
		return advertiseIntent;
	}

	/**
	 * Set the advertiseIntent field for this packet.
	 * @param advertiseIntent the advertiseIntent field for this packet.
	 */
	public void setAdvertiseIntent(AdvertiseIntent advertiseIntent)
	{
		this.advertiseIntent = advertiseIntent;
	}

	/**
	 * Return the paired field for this packet.
	 * @return the paired field for this packet.
	 */
	public PipeOpenPaired getPaired()
	{
		return paired;
	}

	/**
	 * Set the paired field for this packet.
	 * @param paired  the paired field for this packet.
	 */
	public void setPaired(PipeOpenPaired paired)
	{
		this.paired = paired;
	}

	/**
	 * Return the packetVersionMajor field for this packet.
	 * @return the packetVersionMajor field for this packet.
	 */
	public int getPacketVersionMajor()
	{
		return packetVersionMajor;
	}

	/**
	 * Set the packetVersionMajor field for this packet.
	 * @param packetVersionMajor  the packetVersionMajor field for this packet.
	 */
	public void setPacketVersionMajor(int packetVersionMajor)
	{
		this.packetVersionMajor = packetVersionMajor;
	}

	/**
	 * Return the packetVersionMinor field for this packet.
	 * @return the packetVersionMinor field for this packet.
	 */
	public int getPacketVersionMinor()
	{
		return packetVersionMinor;
	}

	/**
	 * Set the packetVersionMinor field for this packet.
	 * @param packetVersionMinor  the packetVersionMinor field for this packet.
	 */
	public void setPacketVersionMinor(int packetVersionMinor)
	{
		this.packetVersionMinor = packetVersionMinor;
	}

	/**
	 * Wire values 0 and 1. The valueOf(int) overload maps a decoded number back to a constant. It
	 * sits beside the built-in valueOf(String) and does not replace it.
	 */
	public enum PipeOpenApp
	{
		GEC_PIPE_OPEN_BL(0),
		GEC_PIPE_OPEN_APP(1),
		;

		private int value;

		private PipeOpenApp(int value)
		{
			this.value = value;
		}

		public int getValue()
		{
			return value;
		}

		/**
		 * Return the PipeOpenApp enum value corresponding to the specified
		 * numeric value.
		 * @param type The numeric value of PipeOpenApp.
		 * @return The PipeOpenApp enum value corresponding to the specified
		 * type.
		 * @throws IllegalArgumentException Thrown when the numeric value does not
		 * correspond to any PipeOpenApp enum value.
		 */
		public static PipeOpenApp valueOf(int type)
		{
			// Linear scan over values(). A number with no matching constant throws
			// IllegalArgumentException and never returns null, so callers decoding device input
			// must be ready to catch it.
			for(PipeOpenApp app : values())
			{
				if(type == app.getValue())
				{
					return app;
				}
			}
			throw new IllegalArgumentException("Type [" + type + "] is not valid for PipeOpenApp");
		}
	}

	public enum PipeOpenConfigured
	{
		GEC_PIPE_OPEN_UNCONFIGURED(0),
		GEC_PIPE_OPEN_CONFIGURED(1),
		;

		private int value;

		private PipeOpenConfigured(int value)
		{
			this.value = value;
		}

		public int getValue()
		{
			return value;
		}

		/**
		 * Return the PipeOpenConfigured enum value corresponding to the
		 *  specified numeric value.
		 * @param type The numeric value of PipeOpenConfigured.
		 * @return The PipeOpenConfigured enum value corresponding to the
		 * specified type.
		 * @throws IllegalArgumentException Thrown when the numeric value does
		 * not correspond to any PipeOpenConfigured enum.
		 */
		public static PipeOpenConfigured valueOf(int type)
		{
			for(PipeOpenConfigured app : values())
			{
				if(type == app.getValue())
				{
					return app;
				}
			}
			throw new IllegalArgumentException("Type [" + type + "] is not valid for PipeOpenConfigured");
		}
	}

	public enum PipeOpenOnBody
	{
		GEC_PIPE_OPEN_OFFBODY(0),
		GEC_PIPE_OPEN_ONBODY(1),
		;

		private int value;

		private PipeOpenOnBody(int value)
		{
			this.value = value;
		}

		public int getValue()
		{
			return value;
		}

		/**
		 * Return the PipeOpenOnBody enum value corresponding to the specified
		 * numeric value.
		 * @param type The numeric value of PipeOpenOnBody.
		 * @return The PipeOpenOnBody enum value corresponding to the specified
		 * type.
		 * @throws IllegalArgumentException Thrown when the numeric value does
		 * not correspond to any PipeOpenOnBody enum value.
		 */
		public static PipeOpenOnBody valueOf(int type)
		{
			for(PipeOpenOnBody app : values())
			{
				if(type == app.getValue())
				{
					return app;
				}
			}
			throw new IllegalArgumentException("Type [" + type + "] is not valid for PipeOpenOnBody");
		}
	}

	/**
	 * The factory modes count down from the top of the byte range. FACTORY_1 is 0xff (255),
	 * FACTORY_8 is 0xf8 (248) and FACTORY_ERROR is 0xf7 (247). Numbers 3 through 246 have no
	 * constant, so valueOf rejects them.
	 */
	public enum AdvertiseIntent
	{
		GEC_PIPE_OPEN_MODE_NORMAL(0),
		GEC_PIPE_OPEN_MODE_REGISTRATION(1),
		GEC_PIPE_OPEN_MODE_BOOTLOADER(2),

		GEC_PIPE_OPEN_MODE_FACTORY_ERROR(0xf7),
		GEC_PIPE_OPEN_MODE_FACTORY_8(0xf8),
		GEC_PIPE_OPEN_MODE_FACTORY_7(0xf9),
		GEC_PIPE_OPEN_MODE_FACTORY_6(0xfa),
		GEC_PIPE_OPEN_MODE_FACTORY_5(0xfb),
		GEC_PIPE_OPEN_MODE_FACTORY_4(0xfc),
		GEC_PIPE_OPEN_MODE_FACTORY_3(0xfd),
		GEC_PIPE_OPEN_MODE_FACTORY_2(0xfe),
		GEC_PIPE_OPEN_MODE_FACTORY_1(0xff),
		;

		private int value;

		private AdvertiseIntent(int value)
		{
			this.value = value;
		}

		public int getValue()
		{
			return value;
		}

		/**
		 * Return the AdvertiseIntent enum value corresponding to the specified
		 * numeric value.
		 * @param type The numeric value of AdvertiseIntent.
		 * @return The AdvertiseIntent enum value corresponding to the specified
		 * type.
		 * @throws IllegalArgumentException Thrown when the numeric value does
		 * not correspond to any AdvertiseIntent enum value.
		 */
		public static AdvertiseIntent valueOf(int type)
		{
			// This compares against the int value. A byte read as signed, such as -1 for 0xff,
			// matches nothing, so pass the unsigned value 0..255.
			for(AdvertiseIntent app : values())
			{
				if(type == app.getValue())
				{
					return app;
				}
			}
			throw new IllegalArgumentException("Type [" + type + "] is not valid for AdvertiseIntent");
		}
	}

	public enum PipeOpenPaired
	{
		GEC_PIPE_OPEN_UNPAIRED(0),
		GEC_PIPE_OPEN_PAIRED(1),
		;

		private int value;

		private PipeOpenPaired(int value)
		{
			this.value = value;
		}

		public int getValue()
		{
			return value;
		}

		/**
		 * Return the PipeOpenPaired enum value corresponding to the specified
		 * numeric value.
		 * @param type The numeric value of PipeOpenPaired.
		 * @return The PipeOpenPaired enum value corresponding to the specified
		 * type.
		 * @throws IllegalArgumentException thrown when the numeric value does
		 * not correspond to enum value PipeOpenPaired.
		 */
		public static PipeOpenPaired valueOf(int type)
		{
			for(PipeOpenPaired app : values())
			{
				if(type == app.getValue())
				{
					return app;
				}
			}
			throw new IllegalArgumentException("Type [" + type + "] is not valid for PipeOpenPaired");
		}
	}

	/**
	 * Every instance reports the same command, and there is no setter for it.
	 */
	@Override
	public SecurityCommandType getCommand()
	{
		return SecurityCommandType.GEC_SECURITY_PIPEOPEN;
	}

	@Override
    protected void toString(StringBuilder str)
    {
        super.toString(str);

		// Appended after the base class text. An enum field that was never set prints as null.
		str.append("\n\npipeOpenApp:").append(pipeOpenApp)
        .append("\n, configured:").append(configured)
        .append("\n, onBody:").append(onBody)
        .append("\n, advertiseIntent:").append(advertiseIntent)
		.append("\n, paired:").append(paired)
		.append("\n, packetVersionMajor:").append(packetVersionMajor)
		.append("\n, packetVersionMinor:").append(packetVersionMinor);
    }

    private PipeOpenApp pipeOpenApp;
    private PipeOpenConfigured configured;
    private PipeOpenOnBody onBody;
    private AdvertiseIntent advertiseIntent;
	private PipeOpenPaired paired;
	/**
	 * Both version numbers default to 0, so a packet reporting 0.0 looks the same as one whose
	 * version was never set.
	 */
	private int packetVersionMajor;
	private int packetVersionMinor;
}
