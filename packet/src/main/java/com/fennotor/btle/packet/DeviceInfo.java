/*
 * Packet typed GEC_DEVICE_INFO, extending Packet without a timestamp, that holds a device's
 * identity and version data: serial number, product code, board series, firmware major, minor and
 * build numbers, a capabilities value, memory size, and the major and minor protocol numbers.
 * Setters fill the fields without validation, and toString prints them all on one line after the
 * base packet text.
 */
package com.fennotor.btle.packet;

public class DeviceInfo extends Packet {
    /**
     * serialNumber and capabilities are longs, while every other field is an int, so only these
     * two can hold values above Integer.MAX_VALUE.
     */
    private long serialNumber;
    private int productCode;
    private int boardSeries;
    private int firmwareVersionMajor;
    private int firmwareVersionMinor;
    private int firmwareBuild;
    /**
     * Kept as one long; this class decodes no individual bits of it.
     */
    private long capabilities;
    private int memorySize;
    private int communicationProtocolMajor;
    private int communicationProtocolMinor;

    public DeviceInfo() {
        setType(PacketType.GEC_DEVICE_INFO);
    }

    public long getSerialNumber() {
        return serialNumber;
    }

    public void setSerialNumber(long serialNumber) {
        this.serialNumber = serialNumber;
    }

    public int getProductCode() {
        return productCode;
    }

    public void setProductCode(int productCode) {
        this.productCode = productCode;
    }

    public int getBoardSeries() {
        return boardSeries;
    }

    public void setBoardSeries(int boardSeries) {
        this.boardSeries = boardSeries;
    }

    public int getFirmwareVersionMajor() {
        return firmwareVersionMajor;
    }

    public void setFirmwareVersionMajor(int firmwareVersionMajor) {
        this.firmwareVersionMajor = firmwareVersionMajor;
    }

    public int getFirmwareVersionMinor() {
        return firmwareVersionMinor;
    }

    public void setFirmwareVersionMinor(int firmwareVersionMinor) {
        this.firmwareVersionMinor = firmwareVersionMinor;
    }

    public int getFirmwareBuild() {
        return firmwareBuild;
    }

    public void setFirmwareBuild(int firmwareBuild) {
        this.firmwareBuild = firmwareBuild;
    }

    public int getMemorySize() {
        return memorySize;
    }

    public void setMemorySize(int memorySize) {
        this.memorySize = memorySize;
    }

    public long getCapabilities() {
        return capabilities;
    }

    public void setCapabilities(long capabilities) {
        this.capabilities = capabilities;
    }

    public int getCommunicationProtocolMajor() {
        return communicationProtocolMajor;
    }

    public void setCommunicationProtocolMajor(int communicationProtocolMajor) {
        this.communicationProtocolMajor = communicationProtocolMajor;
    }

    public int getCommunicationProtocolMinor() {
        return communicationProtocolMinor;
    }

    public void setCommunicationProtocolMinor(int communicationProtocolMinor) {
        this.communicationProtocolMinor = communicationProtocolMinor;
    }

	/**
	 * Appends the base text first, then a single-line "DeviceInfo{...}" with boardSeries listed
	 * first. With major 1, minor 4 and build 20, the text holds "firmwareVersionMajor=1,
	 * firmwareVersionMinor=4, firmwareBuild=20", three separate fields and no combined version
	 * string.
	 */
	@Override
	protected void toString(StringBuilder builder) {
        super.toString(builder);
        builder.append("DeviceInfo{")
			.append("boardSeries=").append(boardSeries)
			.append(", serialNumber=").append(serialNumber)
			.append(", productCode=").append(productCode)
			.append(", firmwareVersionMajor=").append(firmwareVersionMajor)
			.append(", firmwareVersionMinor=").append(firmwareVersionMinor)
			.append(", firmwareBuild=").append(firmwareBuild)
			.append(", capabilities=").append(capabilities)
			.append(", memorySize=").append(memorySize)
			.append(", communicationProtocolMajor=").append(communicationProtocolMajor)
			.append(", communicationProtocolMinor=").append(communicationProtocolMinor)
			.append("}");
	}

}
