package com.brasanix.dp.xavi.protobufs;

import com.google.protobuf.AbstractMessageLite;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.Collections;
import java.util.List;

public final class MCUPacket {
    private MCUPacket() {}
    public static void registerAllExtensions(
            ExtensionRegistryLite registry) {
    }

    public interface MCUPacketListOrBuilder extends MessageLiteOrBuilder {

        boolean hasTimestamp();
        long getTimestamp();
        List<MCUPacketSt>
        getMcuDataListList();
        MCUPacketSt getMcuDataList(int index);
        int getMcuDataListCount();
        boolean hasIsCompressed();
        boolean getIsCompressed();
        boolean hasZipData();
        ByteString getZipData();
        boolean hasSchemaVersion();
        long getSchemaVersion();
        boolean hasDataForSchema();
        ByteString getDataForSchema();
    }
    public static final class MCUPacketList extends
            GeneratedMessageLite<
                    MCUPacketList, MCUPacketList.Builder> implements
            MCUPacketListOrBuilder {
        private MCUPacketList() {
            mcuDataList_ = emptyProtobufList();
            zipData_ = ByteString.EMPTY;
            dataForSchema_ = ByteString.EMPTY;
        }
        private int bitField0_;
        public static final int TIMESTAMP_FIELD_NUMBER = 1;
        private long timestamp_;
        public boolean hasTimestamp() {
            return ((bitField0_ & 0x00000001) != 0);
        }
        public long getTimestamp() {
            return timestamp_;
        }
        private void setTimestamp(long value) {
            bitField0_ |= 0x00000001;
            timestamp_ = value;
        }
        private void clearTimestamp() {
            bitField0_ = (bitField0_ & ~0x00000001);
            timestamp_ = 0L;
        }
        public static final int MCU_DATA_LIST_FIELD_NUMBER = 2;
        private Internal.ProtobufList<MCUPacketSt> mcuDataList_;
        public List<MCUPacketSt> getMcuDataListList() {
            return mcuDataList_;
        }
        public List<? extends MCUPacketStOrBuilder>
        getMcuDataListOrBuilderList() {
            return mcuDataList_;
        }
        public int getMcuDataListCount() {
            return mcuDataList_.size();
        }
        public MCUPacketSt getMcuDataList(int index) {
            return mcuDataList_.get(index);
        }
        public MCUPacketStOrBuilder getMcuDataListOrBuilder(
                int index) {
            return mcuDataList_.get(index);
        }
        private void ensureMcuDataListIsMutable() {
            Internal.ProtobufList<MCUPacketSt> tmp = mcuDataList_;
            if (!tmp.isModifiable()) {
                mcuDataList_ =
                        GeneratedMessageLite.mutableCopy(tmp);
            }
        }
        private void setMcuDataList(
                int index, MCUPacketSt value) {
            value.getClass();
            ensureMcuDataListIsMutable();
            mcuDataList_.set(index, value);
        }
        private void addMcuDataList(MCUPacketSt value) {
            value.getClass();
            ensureMcuDataListIsMutable();
            mcuDataList_.add(value);
        }
        private void addMcuDataList(
                int index, MCUPacketSt value) {
            value.getClass();
            ensureMcuDataListIsMutable();
            mcuDataList_.add(index, value);
        }
        private void addAllMcuDataList(
                Iterable<? extends MCUPacketSt> values) {
            ensureMcuDataListIsMutable();
            AbstractMessageLite.addAll(
                    values, mcuDataList_);
        }
        private void clearMcuDataList() {
            mcuDataList_ = emptyProtobufList();
        }
        private void removeMcuDataList(int index) {
            ensureMcuDataListIsMutable();
            mcuDataList_.remove(index);
        }
        public static final int ISCOMPRESSED_FIELD_NUMBER = 3;
        private boolean isCompressed_;
        public boolean hasIsCompressed() {
            return ((bitField0_ & 0x00000002) != 0);
        }
        public boolean getIsCompressed() {
            return isCompressed_;
        }
        private void setIsCompressed(boolean value) {
            bitField0_ |= 0x00000002;
            isCompressed_ = value;
        }
        private void clearIsCompressed() {
            bitField0_ = (bitField0_ & ~0x00000002);
            isCompressed_ = false;
        }
        public static final int ZIPDATA_FIELD_NUMBER = 4;
        private ByteString zipData_;
        public boolean hasZipData() {
            return ((bitField0_ & 0x00000004) != 0);
        }
        public ByteString getZipData() {
            return zipData_;
        }
        private void setZipData(ByteString value) {
            value.getClass();
            bitField0_ |= 0x00000004;
            zipData_ = value;
        }
        private void clearZipData() {
            bitField0_ = (bitField0_ & ~0x00000004);
            zipData_ = getDefaultInstance().getZipData();
        }
        public static final int SCHEMAVERSION_FIELD_NUMBER = 5;
        private long schemaVersion_;
        public boolean hasSchemaVersion() {
            return ((bitField0_ & 0x00000008) != 0);
        }
        public long getSchemaVersion() {
            return schemaVersion_;
        }
        private void setSchemaVersion(long value) {
            bitField0_ |= 0x00000008;
            schemaVersion_ = value;
        }
        private void clearSchemaVersion() {
            bitField0_ = (bitField0_ & ~0x00000008);
            schemaVersion_ = 0L;
        }
        public static final int DATA_FOR_SCHEMA_FIELD_NUMBER = 6;
        private ByteString dataForSchema_;
        public boolean hasDataForSchema() {
            return ((bitField0_ & 0x00000010) != 0);
        }
        public ByteString getDataForSchema() {
            return dataForSchema_;
        }
        private void setDataForSchema(ByteString value) {
            value.getClass();
            bitField0_ |= 0x00000010;
            dataForSchema_ = value;
        }
        private void clearDataForSchema() {
            bitField0_ = (bitField0_ & ~0x00000010);
            dataForSchema_ = getDefaultInstance().getDataForSchema();
        }
        public static MCUPacketList parseFrom(
                ByteBuffer data)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data);
        }
        public static MCUPacketList parseFrom(
                ByteBuffer data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }
        public static MCUPacketList parseFrom(
                ByteString data)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data);
        }
        public static MCUPacketList parseFrom(
                ByteString data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }
        public static MCUPacketList parseFrom(byte[] data)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data);
        }
        public static MCUPacketList parseFrom(
                byte[] data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }
        public static MCUPacketList parseFrom(InputStream input)
                throws IOException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input);
        }
        public static MCUPacketList parseFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input, extensionRegistry);
        }
        public static MCUPacketList parseDelimitedFrom(InputStream input)
                throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }
        public static MCUPacketList parseDelimitedFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return parseDelimitedFrom(
                    DEFAULT_INSTANCE, input, extensionRegistry);
        }
        public static MCUPacketList parseFrom(
                CodedInputStream input)
                throws IOException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input);
        }
        public static MCUPacketList parseFrom(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static Builder newBuilder() {
            return (Builder) DEFAULT_INSTANCE.createBuilder();
        }
        public static Builder newBuilder(MCUPacketList prototype) {
            return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
        }

        public static final class Builder extends
                GeneratedMessageLite.Builder<
                        MCUPacketList, Builder> implements
                MCUPacketListOrBuilder {
            private Builder() {
                super(DEFAULT_INSTANCE);
            }

            public boolean hasTimestamp() {
                return instance.hasTimestamp();
            }
            public long getTimestamp() {
                return instance.getTimestamp();
            }
            public Builder setTimestamp(long value) {
                copyOnWrite();
                instance.setTimestamp(value);
                return this;
            }
            public Builder clearTimestamp() {
                copyOnWrite();
                instance.clearTimestamp();
                return this;
            }
            public List<MCUPacketSt> getMcuDataListList() {
                return Collections.unmodifiableList(
                        instance.getMcuDataListList());
            }
            public int getMcuDataListCount() {
                return instance.getMcuDataListCount();
            }
            public MCUPacketSt getMcuDataList(int index) {
                return instance.getMcuDataList(index);
            }
            public Builder setMcuDataList(
                    int index, MCUPacketSt value) {
                copyOnWrite();
                instance.setMcuDataList(index, value);
                return this;
            }
            public Builder setMcuDataList(
                    int index, MCUPacketSt.Builder builderForValue) {
                copyOnWrite();
                instance.setMcuDataList(index,
                        builderForValue.build());
                return this;
            }
            public Builder addMcuDataList(MCUPacketSt value) {
                copyOnWrite();
                instance.addMcuDataList(value);
                return this;
            }
            public Builder addMcuDataList(
                    int index, MCUPacketSt value) {
                copyOnWrite();
                instance.addMcuDataList(index, value);
                return this;
            }
            public Builder addMcuDataList(
                    MCUPacketSt.Builder builderForValue) {
                copyOnWrite();
                instance.addMcuDataList(builderForValue.build());
                return this;
            }
            public Builder addMcuDataList(
                    int index, MCUPacketSt.Builder builderForValue) {
                copyOnWrite();
                instance.addMcuDataList(index,
                        builderForValue.build());
                return this;
            }
            public Builder addAllMcuDataList(
                    Iterable<? extends MCUPacketSt> values) {
                copyOnWrite();
                instance.addAllMcuDataList(values);
                return this;
            }
            public Builder clearMcuDataList() {
                copyOnWrite();
                instance.clearMcuDataList();
                return this;
            }
            public Builder removeMcuDataList(int index) {
                copyOnWrite();
                instance.removeMcuDataList(index);
                return this;
            }
            public boolean hasIsCompressed() {
                return instance.hasIsCompressed();
            }
            public boolean getIsCompressed() {
                return instance.getIsCompressed();
            }
            public Builder setIsCompressed(boolean value) {
                copyOnWrite();
                instance.setIsCompressed(value);
                return this;
            }
            public Builder clearIsCompressed() {
                copyOnWrite();
                instance.clearIsCompressed();
                return this;
            }
            public boolean hasZipData() {
                return instance.hasZipData();
            }
            public ByteString getZipData() {
                return instance.getZipData();
            }
            public Builder setZipData(ByteString value) {
                copyOnWrite();
                instance.setZipData(value);
                return this;
            }
            public Builder clearZipData() {
                copyOnWrite();
                instance.clearZipData();
                return this;
            }
            public boolean hasSchemaVersion() {
                return instance.hasSchemaVersion();
            }
            public long getSchemaVersion() {
                return instance.getSchemaVersion();
            }
            public Builder setSchemaVersion(long value) {
                copyOnWrite();
                instance.setSchemaVersion(value);
                return this;
            }
            public Builder clearSchemaVersion() {
                copyOnWrite();
                instance.clearSchemaVersion();
                return this;
            }
            public boolean hasDataForSchema() {
                return instance.hasDataForSchema();
            }
            public ByteString getDataForSchema() {
                return instance.getDataForSchema();
            }
            public Builder setDataForSchema(ByteString value) {
                copyOnWrite();
                instance.setDataForSchema(value);
                return this;
            }
            public Builder clearDataForSchema() {
                copyOnWrite();
                instance.clearDataForSchema();
                return this;
            }
        }
        @Override
        @SuppressWarnings({"unchecked", "fallthrough"})
        protected final Object dynamicMethod(
                MethodToInvoke method,
                Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE: {
                    return new MCUPacketList();
                }
                case NEW_BUILDER: {
                    return new Builder();
                }
                case BUILD_MESSAGE_INFO: {
                    Object[] objects = new Object[] {
                            "bitField0_",
                            "timestamp_",
                            "mcuDataList_",
                            MCUPacketSt.class,
                            "isCompressed_",
                            "zipData_",
                            "schemaVersion_",
                            "dataForSchema_",
                    };
                    String info =
                            "\u0001\u0006\u0000\u0001\u0001\u0006\u0006\u0000\u0001\u0002\u0001" +
                                    "\u1503\u0000\u0002\u041b\u0003\u1007\u0001\u0004\u100a\u0002\u0005\u1003" +
                                    "\u0003\u0006\u100a\u0004";
                    return newMessageInfo(DEFAULT_INSTANCE, info, objects);
                }
                case GET_DEFAULT_INSTANCE: {
                    return DEFAULT_INSTANCE;
                }
                case GET_PARSER: {
                    com.google.protobuf.Parser<MCUPacketList> parser = PARSER;
                    if (parser == null) {
                        synchronized (MCUPacketList.class) {
                            parser = PARSER;
                            if (parser == null) {
                                parser =
                                        new DefaultInstanceBasedParser<MCUPacketList>(
                                                DEFAULT_INSTANCE);
                                PARSER = parser;
                            }
                        }
                    }
                    return parser;
                }
                case GET_MEMOIZED_IS_INITIALIZED: {
                    return memoizedIsInitialized;
                }
                case SET_MEMOIZED_IS_INITIALIZED: {
                    memoizedIsInitialized = (byte) (arg0 == null ? 0 : 1);
                    return null;
                }
            }
            throw new UnsupportedOperationException();
        }
        private volatile static com.google.protobuf.Parser<MCUPacketList> PARSER;
        private byte memoizedIsInitialized = 2;
        public static MCUPacketList getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        private final static MCUPacketList DEFAULT_INSTANCE;
        static {
            MCUPacketList defaultInstance = new MCUPacketList();
            DEFAULT_INSTANCE = defaultInstance;
            GeneratedMessageLite.registerDefaultInstance(
                    MCUPacketList.class, DEFAULT_INSTANCE);
        }
        public static com.google.protobuf.Parser<MCUPacketList> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }
    }

    public interface MCUPacketStOrBuilder extends MessageLiteOrBuilder {
        boolean hasTimestamp();
        long getTimestamp();
        boolean hasSchemaVersion();
        String getSchemaVersion();
        ByteString
        getSchemaVersionBytes();
        boolean hasPacketId();
        long getPacketId();
        boolean hasScooterId();
        String getScooterId();
        ByteString
        getScooterIdBytes();
        boolean hasVehicleIdentificationNumber();
        String getVehicleIdentificationNumber();
        ByteString
        getVehicleIdentificationNumberBytes();
        boolean hasScooterState();
        MCUPacketSt.ScooterStateSt getScooterState();
        boolean hasMCUTemperature();
        float getMCUTemperature();
        boolean hasMotorTemperature();
        float getMotorTemperature();
        boolean hasMotorRpm();
        float getMotorRpm();
        boolean hasThrottleValue1();
        float getThrottleValue1();
        boolean hasThrottleValue2();
        float getThrottleValue2();
        boolean hasMCUVoltage();
        float getMCUVoltage();
        boolean hasMotorCurrent();
        float getMotorCurrent();
        boolean hasMotorTorque();
        float getMotorTorque();
        boolean hasVehicleSpeedKmph();
        float getVehicleSpeedKmph();
        boolean hasDistanceCoveredForCurrentTrip();
        float getDistanceCoveredForCurrentTrip();
        boolean hasMCUDCCurrent();
        float getMCUDCCurrent();
        boolean hasMCUPowerStatus();
        int getMCUPowerStatus();
        boolean hasPosCntMismPWMVal();
        int getPosCntMismPWMVal();
        boolean hasABPulseMissingNum();
        int getABPulseMissingNum();
        boolean hasMotorFrequency();
        int getMotorFrequency();
        boolean hasPositionCounter();
        int getPositionCounter();
        boolean hasRotorAngle();
        int getRotorAngle();
        boolean hasBusVoltageMCU();
        int getBusVoltageMCU();
        boolean hasDCCurrentMCU();
        int getDCCurrentMCU();
        boolean hasACCurrentMCU();
        int getACCurrentMCU();
        boolean hasVehicleDirFlag();
        int getVehicleDirFlag();
        boolean hasVehicleSoftwareVersion();
        String getVehicleSoftwareVersion();
        ByteString
        getVehicleSoftwareVersionBytes();
        boolean hasMCUHHActivationCounter();
        int getMCUHHActivationCounter();
        boolean hasPacketType();
        int getPacketType();
        boolean hasSynchronousMotorAngle();
        int getSynchronousMotorAngle();
        boolean hasMCUModelOPSts1();
        int getMCUModelOPSts1();
        boolean hasMCUModelOPSts2();
        int getMCUModelOPSts2();
        boolean hasMCUModelOPTorqRef();
        int getMCUModelOPTorqRef();
        boolean hasPhaseCurrentA();
        int getPhaseCurrentA();
        boolean hasAngleDigitalcount();
        int getAngleDigitalcount();
        boolean hasMechAngle();
        int getMechAngle();
        boolean hasMCUInverterEnableCmd();
        int getMCUInverterEnableCmd();
        boolean hasIdReference();
        int getIdReference();
        boolean hasIqReference();
        int getIqReference();
        boolean hasIdMeasured();
        int getIdMeasured();
        boolean hasIqMeasured();
        int getIqMeasured();
        boolean hasMCUADCThrottlePercent();
        int getMCUADCThrottlePercent();
        boolean hasVoltageQuadratureAxis();
        int getVoltageQuadratureAxis();
        boolean hasVoltageDirectAxis();
        int getVoltageDirectAxis();
        boolean hasMCUIgnition12V();
        int getMCUIgnition12V();
        boolean hasSupply3V3();
        int getSupply3V3();
        boolean hasRearBrakeAnalogVoltage();
        float getRearBrakeAnalogVoltage();
        boolean hasFrontBrakeAnalogVoltage();
        float getFrontBrakeAnalogVoltage();
        boolean hasBBWStrength();
        int getBBWStrength();
    }
    public static final class MCUPacketSt extends
            GeneratedMessageLite<
                    MCUPacketSt, MCUPacketSt.Builder> implements
            MCUPacketStOrBuilder {
        private MCUPacketSt() {
            schemaVersion_ = "";
            scooterId_ = "";
            vehicleIdentificationNumber_ = "";
            vehicleSoftwareVersion_ = "";
        }
        private int bitField0_;
        private int bitField1_;
        public static final int TIMESTAMP_FIELD_NUMBER = 1;
        private long timestamp_;
        public boolean hasTimestamp() {
            return ((bitField0_ & 0x00000001) != 0);
        }
        public long getTimestamp() {
            return timestamp_;
        }
        private void setTimestamp(long value) {
            bitField0_ |= 0x00000001;
            timestamp_ = value;
        }
        private void clearTimestamp() {
            bitField0_ = (bitField0_ & ~0x00000001);
            timestamp_ = 0L;
        }
        public static final int SCHEMA_VERSION_FIELD_NUMBER = 2;
        private String schemaVersion_;
        public boolean hasSchemaVersion() {
            return ((bitField0_ & 0x00000002) != 0);
        }
        public String getSchemaVersion() {
            return schemaVersion_;
        }

        public ByteString
        getSchemaVersionBytes() {
            return ByteString.copyFromUtf8(schemaVersion_);
        }
        private void setSchemaVersion(
                String value) {
            value.getClass();
            bitField0_ |= 0x00000002;
            schemaVersion_ = value;
        }
        private void clearSchemaVersion() {
            bitField0_ = (bitField0_ & ~0x00000002);
            schemaVersion_ = getDefaultInstance().getSchemaVersion();
        }
        private void setSchemaVersionBytes(
                ByteString value) {
            schemaVersion_ = value.toStringUtf8();
            bitField0_ |= 0x00000002;
        }
        public static final int PACKET_ID_FIELD_NUMBER = 3;
        private long packetId_;
        public boolean hasPacketId() {
            return ((bitField0_ & 0x00000004) != 0);
        }
        public long getPacketId() {
            return packetId_;
        }
        private void setPacketId(long value) {
            bitField0_ |= 0x00000004;
            packetId_ = value;
        }
        private void clearPacketId() {
            bitField0_ = (bitField0_ & ~0x00000004);
            packetId_ = 0L;
        }
        public static final int SCOOTER_ID_FIELD_NUMBER = 4;
        private String scooterId_;
        public boolean hasScooterId() {
            return ((bitField0_ & 0x00000008) != 0);
        }
        public String getScooterId() {
            return scooterId_;
        }

        public ByteString
        getScooterIdBytes() {
            return ByteString.copyFromUtf8(scooterId_);
        }
        private void setScooterId(
                String value) {
            value.getClass();
            bitField0_ |= 0x00000008;
            scooterId_ = value;
        }
        private void clearScooterId() {
            bitField0_ = (bitField0_ & ~0x00000008);
            scooterId_ = getDefaultInstance().getScooterId();
        }
        private void setScooterIdBytes(
                ByteString value) {
            scooterId_ = value.toStringUtf8();
            bitField0_ |= 0x00000008;
        }
        public static final int VEHICLE_IDENTIFICATION_NUMBER_FIELD_NUMBER = 5;
        private String vehicleIdentificationNumber_;
        public boolean hasVehicleIdentificationNumber() {
            return ((bitField0_ & 0x00000010) != 0);
        }
        public String getVehicleIdentificationNumber() {
            return vehicleIdentificationNumber_;
        }

        public ByteString
        getVehicleIdentificationNumberBytes() {
            return ByteString.copyFromUtf8(vehicleIdentificationNumber_);
        }
        private void setVehicleIdentificationNumber(
                String value) {
            value.getClass();
            bitField0_ |= 0x00000010;
            vehicleIdentificationNumber_ = value;
        }
        private void clearVehicleIdentificationNumber() {
            bitField0_ = (bitField0_ & ~0x00000010);
            vehicleIdentificationNumber_ = getDefaultInstance().getVehicleIdentificationNumber();
        }
        private void setVehicleIdentificationNumberBytes(
                ByteString value) {
            vehicleIdentificationNumber_ = value.toStringUtf8();
            bitField0_ |= 0x00000010;
        }
        public static final int SCOOTER_STATE_FIELD_NUMBER = 6;
        private int scooterState_;
        public boolean hasScooterState() {
            return ((bitField0_ & 0x00000020) != 0);
        }
        public ScooterStateSt getScooterState() {
            ScooterStateSt result = ScooterStateSt.forNumber(scooterState_);
            return result == null ? ScooterStateSt.VEH_STATE_UNKNOWN : result;
        }
        private void setScooterState(ScooterStateSt value) {
            scooterState_ = value.getNumber();
            bitField0_ |= 0x00000020;
        }
        private void clearScooterState() {
            bitField0_ = (bitField0_ & ~0x00000020);
            scooterState_ = 0;
        }

        public enum ScooterStateSt
                implements Internal.EnumLite {
            VEH_STATE_UNKNOWN(0),
            VEH_STATE_LOCK(1),
            VEH_STATE_UNLOCK(2),
            VEH_STATE_CHARGER_CONNECTED(3);

            public static final int VEH_STATE_UNKNOWN_VALUE = 0;
            public static final int VEH_STATE_LOCK_VALUE = 1;
            public static final int VEH_STATE_UNLOCK_VALUE = 2;
            public static final int VEH_STATE_CHARGER_CONNECTED_VALUE = 3;


            @Override
            public final int getNumber() {
                return value;
            }

            @Deprecated
            public static ScooterStateSt valueOf(int value) {
                return forNumber(value);
            }

            public static ScooterStateSt forNumber(int value) {
                switch (value) {
                    case 0: return VEH_STATE_UNKNOWN;
                    case 1: return VEH_STATE_LOCK;
                    case 2: return VEH_STATE_UNLOCK;
                    case 3: return VEH_STATE_CHARGER_CONNECTED;
                    default: return null;
                }
            }

            public static Internal.EnumLiteMap<ScooterStateSt>
            internalGetValueMap() {
                return internalValueMap;
            }
            private static final Internal.EnumLiteMap<
                    ScooterStateSt> internalValueMap =
                    new Internal.EnumLiteMap<ScooterStateSt>() {
                        @Override
                        public ScooterStateSt findValueByNumber(int number) {
                            return ScooterStateSt.forNumber(number);
                        }
                    };

            public static Internal.EnumVerifier
            internalGetVerifier() {
                return ScooterStateStVerifier.INSTANCE;
            }

            private static final class ScooterStateStVerifier implements
                    Internal.EnumVerifier {
                static final Internal.EnumVerifier
                        INSTANCE = new ScooterStateStVerifier();
                @Override
                public boolean isInRange(int number) {
                    return ScooterStateSt.forNumber(number) != null;
                }
            };

            private final int value;

            private ScooterStateSt(int value) {
                this.value = value;
            }

        }

        public static final int MCU_TEMPERATURE_FIELD_NUMBER = 7;
        private float mCUTemperature_;
        public boolean hasMCUTemperature() {
            return ((bitField0_ & 0x00000040) != 0);
        }
        public float getMCUTemperature() {
            return mCUTemperature_;
        }
        private void setMCUTemperature(float value) {
            bitField0_ |= 0x00000040;
            mCUTemperature_ = value;
        }
        private void clearMCUTemperature() {
            bitField0_ = (bitField0_ & ~0x00000040);
            mCUTemperature_ = 0F;
        }
        public static final int MOTOR_TEMPERATURE_FIELD_NUMBER = 8;
        private float motorTemperature_;
        public boolean hasMotorTemperature() {
            return ((bitField0_ & 0x00000080) != 0);
        }
        public float getMotorTemperature() {
            return motorTemperature_;
        }
        private void setMotorTemperature(float value) {
            bitField0_ |= 0x00000080;
            motorTemperature_ = value;
        }
        private void clearMotorTemperature() {
            bitField0_ = (bitField0_ & ~0x00000080);
            motorTemperature_ = 0F;
        }
        public static final int MOTOR_RPM_FIELD_NUMBER = 9;
        private float motorRpm_;
        public boolean hasMotorRpm() {
            return ((bitField0_ & 0x00000100) != 0);
        }
        public float getMotorRpm() {
            return motorRpm_;
        }
        private void setMotorRpm(float value) {
            bitField0_ |= 0x00000100;
            motorRpm_ = value;
        }
        private void clearMotorRpm() {
            bitField0_ = (bitField0_ & ~0x00000100);
            motorRpm_ = 0F;
        }
        public static final int THROTTLE_VALUE1_FIELD_NUMBER = 10;
        private float throttleValue1_;
        public boolean hasThrottleValue1() {
            return ((bitField0_ & 0x00000200) != 0);
        }
        public float getThrottleValue1() {
            return throttleValue1_;
        }
        private void setThrottleValue1(float value) {
            bitField0_ |= 0x00000200;
            throttleValue1_ = value;
        }
        private void clearThrottleValue1() {
            bitField0_ = (bitField0_ & ~0x00000200);
            throttleValue1_ = 0F;
        }
        public static final int THROTTLE_VALUE2_FIELD_NUMBER = 11;
        private float throttleValue2_;
        public boolean hasThrottleValue2() {
            return ((bitField0_ & 0x00000400) != 0);
        }
        public float getThrottleValue2() {
            return throttleValue2_;
        }
        private void setThrottleValue2(float value) {
            bitField0_ |= 0x00000400;
            throttleValue2_ = value;
        }
        private void clearThrottleValue2() {
            bitField0_ = (bitField0_ & ~0x00000400);
            throttleValue2_ = 0F;
        }
        public static final int MCU_VOLTAGE_FIELD_NUMBER = 12;
        private float mCUVoltage_;
        public boolean hasMCUVoltage() {
            return ((bitField0_ & 0x00000800) != 0);
        }
        public float getMCUVoltage() {
            return mCUVoltage_;
        }
        private void setMCUVoltage(float value) {
            bitField0_ |= 0x00000800;
            mCUVoltage_ = value;
        }
        private void clearMCUVoltage() {
            bitField0_ = (bitField0_ & ~0x00000800);
            mCUVoltage_ = 0F;
        }
        public static final int MOTOR_CURRENT_FIELD_NUMBER = 13;
        private float motorCurrent_;
        public boolean hasMotorCurrent() {
            return ((bitField0_ & 0x00001000) != 0);
        }
        public float getMotorCurrent() {
            return motorCurrent_;
        }
        private void setMotorCurrent(float value) {
            bitField0_ |= 0x00001000;
            motorCurrent_ = value;
        }
        private void clearMotorCurrent() {
            bitField0_ = (bitField0_ & ~0x00001000);
            motorCurrent_ = 0F;
        }
        public static final int MOTOR_TORQUE_FIELD_NUMBER = 14;
        private float motorTorque_;
        public boolean hasMotorTorque() {
            return ((bitField0_ & 0x00002000) != 0);
        }
        public float getMotorTorque() {
            return motorTorque_;
        }
        private void setMotorTorque(float value) {
            bitField0_ |= 0x00002000;
            motorTorque_ = value;
        }
        private void clearMotorTorque() {
            bitField0_ = (bitField0_ & ~0x00002000);
            motorTorque_ = 0F;
        }
        public static final int VEHICLE_SPEED_KMPH_FIELD_NUMBER = 15;
        private float vehicleSpeedKmph_;
        public boolean hasVehicleSpeedKmph() {
            return ((bitField0_ & 0x00004000) != 0);
        }
        public float getVehicleSpeedKmph() {
            return vehicleSpeedKmph_;
        }
        private void setVehicleSpeedKmph(float value) {
            bitField0_ |= 0x00004000;
            vehicleSpeedKmph_ = value;
        }
        private void clearVehicleSpeedKmph() {
            bitField0_ = (bitField0_ & ~0x00004000);
            vehicleSpeedKmph_ = 0F;
        }
        public static final int DISTANCE_COVERED_FOR_CURRENT_TRIP_FIELD_NUMBER = 16;
        private float distanceCoveredForCurrentTrip_;
        public boolean hasDistanceCoveredForCurrentTrip() {
            return ((bitField0_ & 0x00008000) != 0);
        }
        public float getDistanceCoveredForCurrentTrip() {
            return distanceCoveredForCurrentTrip_;
        }
        private void setDistanceCoveredForCurrentTrip(float value) {
            bitField0_ |= 0x00008000;
            distanceCoveredForCurrentTrip_ = value;
        }
        private void clearDistanceCoveredForCurrentTrip() {
            bitField0_ = (bitField0_ & ~0x00008000);
            distanceCoveredForCurrentTrip_ = 0F;
        }
        public static final int MCU_DC_CURRENT_FIELD_NUMBER = 17;
        private float mCUDCCurrent_;
        public boolean hasMCUDCCurrent() {
            return ((bitField0_ & 0x00010000) != 0);
        }
        public float getMCUDCCurrent() {
            return mCUDCCurrent_;
        }
        private void setMCUDCCurrent(float value) {
            bitField0_ |= 0x00010000;
            mCUDCCurrent_ = value;
        }
        private void clearMCUDCCurrent() {
            bitField0_ = (bitField0_ & ~0x00010000);
            mCUDCCurrent_ = 0F;
        }
        public static final int MCU_POWER_STATUS_FIELD_NUMBER = 18;
        private int mCUPowerStatus_;
        public boolean hasMCUPowerStatus() {
            return ((bitField0_ & 0x00020000) != 0);
        }
        public int getMCUPowerStatus() {
            return mCUPowerStatus_;
        }
        private void setMCUPowerStatus(int value) {
            bitField0_ |= 0x00020000;
            mCUPowerStatus_ = value;
        }
        private void clearMCUPowerStatus() {
            bitField0_ = (bitField0_ & ~0x00020000);
            mCUPowerStatus_ = 0;
        }
        public static final int POS_CNT_MISM_PWM_VAL_FIELD_NUMBER = 19;
        private int posCntMismPWMVal_;
        public boolean hasPosCntMismPWMVal() {
            return ((bitField0_ & 0x00040000) != 0);
        }
        public int getPosCntMismPWMVal() {
            return posCntMismPWMVal_;
        }
        private void setPosCntMismPWMVal(int value) {
            bitField0_ |= 0x00040000;
            posCntMismPWMVal_ = value;
        }
        private void clearPosCntMismPWMVal() {
            bitField0_ = (bitField0_ & ~0x00040000);
            posCntMismPWMVal_ = 0;
        }
        public static final int AB_PULSE_MISSING_NUM_FIELD_NUMBER = 20;
        private int aBPulseMissingNum_;
        public boolean hasABPulseMissingNum() {
            return ((bitField0_ & 0x00080000) != 0);
        }
        public int getABPulseMissingNum() {
            return aBPulseMissingNum_;
        }
        private void setABPulseMissingNum(int value) {
            bitField0_ |= 0x00080000;
            aBPulseMissingNum_ = value;
        }
        private void clearABPulseMissingNum() {
            bitField0_ = (bitField0_ & ~0x00080000);
            aBPulseMissingNum_ = 0;
        }
        public static final int MOTOR_FREQUENCY_FIELD_NUMBER = 21;
        private int motorFrequency_;
        public boolean hasMotorFrequency() {
            return ((bitField0_ & 0x00100000) != 0);
        }
        public int getMotorFrequency() {
            return motorFrequency_;
        }
        private void setMotorFrequency(int value) {
            bitField0_ |= 0x00100000;
            motorFrequency_ = value;
        }
        private void clearMotorFrequency() {
            bitField0_ = (bitField0_ & ~0x00100000);
            motorFrequency_ = 0;
        }
        public static final int POSITION_COUNTER_FIELD_NUMBER = 22;
        private int positionCounter_;
        public boolean hasPositionCounter() {
            return ((bitField0_ & 0x00200000) != 0);
        }
        public int getPositionCounter() {
            return positionCounter_;
        }
        private void setPositionCounter(int value) {
            bitField0_ |= 0x00200000;
            positionCounter_ = value;
        }
        private void clearPositionCounter() {
            bitField0_ = (bitField0_ & ~0x00200000);
            positionCounter_ = 0;
        }
        public static final int ROTOR_ANGLE_FIELD_NUMBER = 23;
        private int rotorAngle_;
        public boolean hasRotorAngle() {
            return ((bitField0_ & 0x00400000) != 0);
        }
        public int getRotorAngle() {
            return rotorAngle_;
        }
        private void setRotorAngle(int value) {
            bitField0_ |= 0x00400000;
            rotorAngle_ = value;
        }
        private void clearRotorAngle() {
            bitField0_ = (bitField0_ & ~0x00400000);
            rotorAngle_ = 0;
        }
        public static final int BUS_VOLTAGE_MCU_FIELD_NUMBER = 24;
        private int busVoltageMCU_;
        public boolean hasBusVoltageMCU() {
            return ((bitField0_ & 0x00800000) != 0);
        }
        public int getBusVoltageMCU() {
            return busVoltageMCU_;
        }
        private void setBusVoltageMCU(int value) {
            bitField0_ |= 0x00800000;
            busVoltageMCU_ = value;
        }
        private void clearBusVoltageMCU() {
            bitField0_ = (bitField0_ & ~0x00800000);
            busVoltageMCU_ = 0;
        }
        public static final int DC_CURRENT_MCU_FIELD_NUMBER = 25;
        private int dCCurrentMCU_;
        public boolean hasDCCurrentMCU() {
            return ((bitField0_ & 0x01000000) != 0);
        }
        public int getDCCurrentMCU() {
            return dCCurrentMCU_;
        }
        private void setDCCurrentMCU(int value) {
            bitField0_ |= 0x01000000;
            dCCurrentMCU_ = value;
        }
        private void clearDCCurrentMCU() {
            bitField0_ = (bitField0_ & ~0x01000000);
            dCCurrentMCU_ = 0;
        }
        public static final int AC_CURRENT_MCU_FIELD_NUMBER = 26;
        private int aCCurrentMCU_;
        public boolean hasACCurrentMCU() {
            return ((bitField0_ & 0x02000000) != 0);
        }
        public int getACCurrentMCU() {
            return aCCurrentMCU_;
        }
        private void setACCurrentMCU(int value) {
            bitField0_ |= 0x02000000;
            aCCurrentMCU_ = value;
        }
        private void clearACCurrentMCU() {
            bitField0_ = (bitField0_ & ~0x02000000);
            aCCurrentMCU_ = 0;
        }
        public static final int VEHICLE_DIR_FLAG_FIELD_NUMBER = 27;
        private int vehicleDirFlag_;
        public boolean hasVehicleDirFlag() {
            return ((bitField0_ & 0x04000000) != 0);
        }
        public int getVehicleDirFlag() {
            return vehicleDirFlag_;
        }
        private void setVehicleDirFlag(int value) {
            bitField0_ |= 0x04000000;
            vehicleDirFlag_ = value;
        }
        private void clearVehicleDirFlag() {
            bitField0_ = (bitField0_ & ~0x04000000);
            vehicleDirFlag_ = 0;
        }
        public static final int VEHICLE_SOFTWARE_VERSION_FIELD_NUMBER = 28;
        private String vehicleSoftwareVersion_;
        public boolean hasVehicleSoftwareVersion() {
            return ((bitField0_ & 0x08000000) != 0);
        }
        public String getVehicleSoftwareVersion() {
            return vehicleSoftwareVersion_;
        }

        public ByteString
        getVehicleSoftwareVersionBytes() {
            return ByteString.copyFromUtf8(vehicleSoftwareVersion_);
        }
        private void setVehicleSoftwareVersion(
                String value) {
            value.getClass();
            bitField0_ |= 0x08000000;
            vehicleSoftwareVersion_ = value;
        }
        private void clearVehicleSoftwareVersion() {
            bitField0_ = (bitField0_ & ~0x08000000);
            vehicleSoftwareVersion_ = getDefaultInstance().getVehicleSoftwareVersion();
        }
        private void setVehicleSoftwareVersionBytes(
                ByteString value) {
            vehicleSoftwareVersion_ = value.toStringUtf8();
            bitField0_ |= 0x08000000;
        }
        public static final int MCU_HH_ACTIVATION_COUNTER_FIELD_NUMBER = 29;
        private int mCUHHActivationCounter_;
        public boolean hasMCUHHActivationCounter() {
            return ((bitField0_ & 0x10000000) != 0);
        }
        public int getMCUHHActivationCounter() {
            return mCUHHActivationCounter_;
        }
        private void setMCUHHActivationCounter(int value) {
            bitField0_ |= 0x10000000;
            mCUHHActivationCounter_ = value;
        }
        private void clearMCUHHActivationCounter() {
            bitField0_ = (bitField0_ & ~0x10000000);
            mCUHHActivationCounter_ = 0;
        }
        public static final int PACKET_TYPE_FIELD_NUMBER = 30;
        private int packetType_;
        public boolean hasPacketType() {
            return ((bitField0_ & 0x20000000) != 0);
        }
        public int getPacketType() {
            return packetType_;
        }
        private void setPacketType(int value) {
            bitField0_ |= 0x20000000;
            packetType_ = value;
        }
        private void clearPacketType() {
            bitField0_ = (bitField0_ & ~0x20000000);
            packetType_ = 0;
        }
        public static final int SYNCHRONOUS_MOTOR_ANGLE_FIELD_NUMBER = 31;
        private int synchronousMotorAngle_;
        public boolean hasSynchronousMotorAngle() {
            return ((bitField0_ & 0x40000000) != 0);
        }
        public int getSynchronousMotorAngle() {
            return synchronousMotorAngle_;
        }
        private void setSynchronousMotorAngle(int value) {
            bitField0_ |= 0x40000000;
            synchronousMotorAngle_ = value;
        }
        private void clearSynchronousMotorAngle() {
            bitField0_ = (bitField0_ & ~0x40000000);
            synchronousMotorAngle_ = 0;
        }
        public static final int MCU_MODEL_OP_STS1_FIELD_NUMBER = 32;
        private int mCUModelOPSts1_;
        public boolean hasMCUModelOPSts1() {
            return ((bitField0_ & 0x80000000) != 0);
        }
        public int getMCUModelOPSts1() {
            return mCUModelOPSts1_;
        }
        private void setMCUModelOPSts1(int value) {
            bitField0_ |= 0x80000000;
            mCUModelOPSts1_ = value;
        }
        private void clearMCUModelOPSts1() {
            bitField0_ = (bitField0_ & ~0x80000000);
            mCUModelOPSts1_ = 0;
        }
        public static final int MCU_MODEL_OP_STS2_FIELD_NUMBER = 33;
        private int mCUModelOPSts2_;
        public boolean hasMCUModelOPSts2() {
            return ((bitField1_ & 0x00000001) != 0);
        }
        public int getMCUModelOPSts2() {
            return mCUModelOPSts2_;
        }
        private void setMCUModelOPSts2(int value) {
            bitField1_ |= 0x00000001;
            mCUModelOPSts2_ = value;
        }
        private void clearMCUModelOPSts2() {
            bitField1_ = (bitField1_ & ~0x00000001);
            mCUModelOPSts2_ = 0;
        }
        public static final int MCU_MODEL_OP_TORQ_REF_FIELD_NUMBER = 34;
        private int mCUModelOPTorqRef_;
        public boolean hasMCUModelOPTorqRef() {
            return ((bitField1_ & 0x00000002) != 0);
        }
        public int getMCUModelOPTorqRef() {
            return mCUModelOPTorqRef_;
        }
        private void setMCUModelOPTorqRef(int value) {
            bitField1_ |= 0x00000002;
            mCUModelOPTorqRef_ = value;
        }
        private void clearMCUModelOPTorqRef() {
            bitField1_ = (bitField1_ & ~0x00000002);
            mCUModelOPTorqRef_ = 0;
        }
        public static final int PHASECURRENTA_FIELD_NUMBER = 35;
        private int phaseCurrentA_;
        public boolean hasPhaseCurrentA() {
            return ((bitField1_ & 0x00000004) != 0);
        }
        public int getPhaseCurrentA() {
            return phaseCurrentA_;
        }
        private void setPhaseCurrentA(int value) {
            bitField1_ |= 0x00000004;
            phaseCurrentA_ = value;
        }
        private void clearPhaseCurrentA() {
            bitField1_ = (bitField1_ & ~0x00000004);
            phaseCurrentA_ = 0;
        }
        public static final int ANGLE_DIGITALCOUNT_FIELD_NUMBER = 36;
        private int angleDigitalcount_;
        public boolean hasAngleDigitalcount() {
            return ((bitField1_ & 0x00000008) != 0);
        }
        public int getAngleDigitalcount() {
            return angleDigitalcount_;
        }
        private void setAngleDigitalcount(int value) {
            bitField1_ |= 0x00000008;
            angleDigitalcount_ = value;
        }
        private void clearAngleDigitalcount() {
            bitField1_ = (bitField1_ & ~0x00000008);
            angleDigitalcount_ = 0;
        }
        public static final int MECHANGLE_FIELD_NUMBER = 37;
        private int mechAngle_;
        public boolean hasMechAngle() {
            return ((bitField1_ & 0x00000010) != 0);
        }
        public int getMechAngle() {
            return mechAngle_;
        }
        private void setMechAngle(int value) {
            bitField1_ |= 0x00000010;
            mechAngle_ = value;
        }
        private void clearMechAngle() {
            bitField1_ = (bitField1_ & ~0x00000010);
            mechAngle_ = 0;
        }
        public static final int MCU_INVERTER_ENABLE_CMD_FIELD_NUMBER = 38;
        private int mCUInverterEnableCmd_;
        public boolean hasMCUInverterEnableCmd() {
            return ((bitField1_ & 0x00000020) != 0);
        }
        public int getMCUInverterEnableCmd() {
            return mCUInverterEnableCmd_;
        }
        private void setMCUInverterEnableCmd(int value) {
            bitField1_ |= 0x00000020;
            mCUInverterEnableCmd_ = value;
        }
        private void clearMCUInverterEnableCmd() {
            bitField1_ = (bitField1_ & ~0x00000020);
            mCUInverterEnableCmd_ = 0;
        }
        public static final int ID_REFERENCE_FIELD_NUMBER = 39;
        private int idReference_;
        public boolean hasIdReference() {
            return ((bitField1_ & 0x00000040) != 0);
        }
        public int getIdReference() {
            return idReference_;
        }
        private void setIdReference(int value) {
            bitField1_ |= 0x00000040;
            idReference_ = value;
        }
        private void clearIdReference() {
            bitField1_ = (bitField1_ & ~0x00000040);
            idReference_ = 0;
        }
        public static final int IQ_REFERENCE_FIELD_NUMBER = 40;
        private int iqReference_;
        public boolean hasIqReference() {
            return ((bitField1_ & 0x00000080) != 0);
        }
        public int getIqReference() {
            return iqReference_;
        }
        private void setIqReference(int value) {
            bitField1_ |= 0x00000080;
            iqReference_ = value;
        }
        private void clearIqReference() {
            bitField1_ = (bitField1_ & ~0x00000080);
            iqReference_ = 0;
        }
        public static final int ID_MEASURED_FIELD_NUMBER = 41;
        private int idMeasured_;
        public boolean hasIdMeasured() {
            return ((bitField1_ & 0x00000100) != 0);
        }
        public int getIdMeasured() {
            return idMeasured_;
        }
        private void setIdMeasured(int value) {
            bitField1_ |= 0x00000100;
            idMeasured_ = value;
        }
        private void clearIdMeasured() {
            bitField1_ = (bitField1_ & ~0x00000100);
            idMeasured_ = 0;
        }
        public static final int IQ_MEASURED_FIELD_NUMBER = 42;
        private int iqMeasured_;
        public boolean hasIqMeasured() {
            return ((bitField1_ & 0x00000200) != 0);
        }
        public int getIqMeasured() {
            return iqMeasured_;
        }
        private void setIqMeasured(int value) {
            bitField1_ |= 0x00000200;
            iqMeasured_ = value;
        }
        private void clearIqMeasured() {
            bitField1_ = (bitField1_ & ~0x00000200);
            iqMeasured_ = 0;
        }
        public static final int MCU_ADC_THROTTLEPERCENT_FIELD_NUMBER = 43;
        private int mCUADCThrottlePercent_;
        public boolean hasMCUADCThrottlePercent() {
            return ((bitField1_ & 0x00000400) != 0);
        }
        public int getMCUADCThrottlePercent() {
            return mCUADCThrottlePercent_;
        }
        private void setMCUADCThrottlePercent(int value) {
            bitField1_ |= 0x00000400;
            mCUADCThrottlePercent_ = value;
        }
        private void clearMCUADCThrottlePercent() {
            bitField1_ = (bitField1_ & ~0x00000400);
            mCUADCThrottlePercent_ = 0;
        }
        public static final int VOLTAGE_QUADRATURE_AXIS_FIELD_NUMBER = 44;
        private int voltageQuadratureAxis_;
        public boolean hasVoltageQuadratureAxis() {
            return ((bitField1_ & 0x00000800) != 0);
        }
        public int getVoltageQuadratureAxis() {
            return voltageQuadratureAxis_;
        }
        private void setVoltageQuadratureAxis(int value) {
            bitField1_ |= 0x00000800;
            voltageQuadratureAxis_ = value;
        }
        private void clearVoltageQuadratureAxis() {
            bitField1_ = (bitField1_ & ~0x00000800);
            voltageQuadratureAxis_ = 0;
        }
        public static final int VOLTAGE_DIRECT_AXIS_FIELD_NUMBER = 45;
        private int voltageDirectAxis_;
        public boolean hasVoltageDirectAxis() {
            return ((bitField1_ & 0x00001000) != 0);
        }
        public int getVoltageDirectAxis() {
            return voltageDirectAxis_;
        }
        private void setVoltageDirectAxis(int value) {
            bitField1_ |= 0x00001000;
            voltageDirectAxis_ = value;
        }
        private void clearVoltageDirectAxis() {
            bitField1_ = (bitField1_ & ~0x00001000);
            voltageDirectAxis_ = 0;
        }
        public static final int MCU_IGNITION_12V_FIELD_NUMBER = 46;
        private int mCUIgnition12V_;
        public boolean hasMCUIgnition12V() {
            return ((bitField1_ & 0x00002000) != 0);
        }
        public int getMCUIgnition12V() {
            return mCUIgnition12V_;
        }
        private void setMCUIgnition12V(int value) {
            bitField1_ |= 0x00002000;
            mCUIgnition12V_ = value;
        }
        private void clearMCUIgnition12V() {
            bitField1_ = (bitField1_ & ~0x00002000);
            mCUIgnition12V_ = 0;
        }
        public static final int SUPPLY_3V3_FIELD_NUMBER = 47;
        private int supply3V3_;
        public boolean hasSupply3V3() {
            return ((bitField1_ & 0x00004000) != 0);
        }
        public int getSupply3V3() {
            return supply3V3_;
        }
        private void setSupply3V3(int value) {
            bitField1_ |= 0x00004000;
            supply3V3_ = value;
        }
        private void clearSupply3V3() {
            bitField1_ = (bitField1_ & ~0x00004000);
            supply3V3_ = 0;
        }
        public static final int REAR_BRAKE_ANALOG_VOLTAGE_FIELD_NUMBER = 48;
        private float rearBrakeAnalogVoltage_;
        public boolean hasRearBrakeAnalogVoltage() {
            return ((bitField1_ & 0x00008000) != 0);
        }
        public float getRearBrakeAnalogVoltage() {
            return rearBrakeAnalogVoltage_;
        }
        private void setRearBrakeAnalogVoltage(float value) {
            bitField1_ |= 0x00008000;
            rearBrakeAnalogVoltage_ = value;
        }
        private void clearRearBrakeAnalogVoltage() {
            bitField1_ = (bitField1_ & ~0x00008000);
            rearBrakeAnalogVoltage_ = 0F;
        }
        public static final int FRONT_BRAKE_ANALOG_VOLTAGE_FIELD_NUMBER = 49;
        private float frontBrakeAnalogVoltage_;
        public boolean hasFrontBrakeAnalogVoltage() {
            return ((bitField1_ & 0x00010000) != 0);
        }
        public float getFrontBrakeAnalogVoltage() {
            return frontBrakeAnalogVoltage_;
        }
        private void setFrontBrakeAnalogVoltage(float value) {
            bitField1_ |= 0x00010000;
            frontBrakeAnalogVoltage_ = value;
        }
        private void clearFrontBrakeAnalogVoltage() {
            bitField1_ = (bitField1_ & ~0x00010000);
            frontBrakeAnalogVoltage_ = 0F;
        }
        public static final int BBW_STRENGTH_FIELD_NUMBER = 50;
        private int bBWStrength_;
        public boolean hasBBWStrength() {
            return ((bitField1_ & 0x00020000) != 0);
        }
        public int getBBWStrength() {
            return bBWStrength_;
        }
        private void setBBWStrength(int value) {
            bitField1_ |= 0x00020000;
            bBWStrength_ = value;
        }
        private void clearBBWStrength() {
            bitField1_ = (bitField1_ & ~0x00020000);
            bBWStrength_ = 0;
        }
        public static MCUPacketSt parseFrom(
                ByteBuffer data)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data);
        }
        public static MCUPacketSt parseFrom(
                ByteBuffer data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }
        public static MCUPacketSt parseFrom(
                ByteString data)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data);
        }
        public static MCUPacketSt parseFrom(
                ByteString data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }
        public static MCUPacketSt parseFrom(byte[] data)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data);
        }
        public static MCUPacketSt parseFrom(
                byte[] data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }
        public static MCUPacketSt parseFrom(InputStream input)
                throws IOException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input);
        }
        public static MCUPacketSt parseFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input, extensionRegistry);
        }
        public static MCUPacketSt parseDelimitedFrom(InputStream input)
                throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }
        public static MCUPacketSt parseDelimitedFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return parseDelimitedFrom(
                    DEFAULT_INSTANCE, input, extensionRegistry);
        }
        public static MCUPacketSt parseFrom(
                CodedInputStream input)
                throws IOException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input);
        }
        public static MCUPacketSt parseFrom(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static Builder newBuilder() {
            return (Builder) DEFAULT_INSTANCE.createBuilder();
        }
        public static Builder newBuilder(MCUPacketSt prototype) {
            return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
        }

        public static final class Builder extends
                GeneratedMessageLite.Builder<
                        MCUPacketSt, Builder> implements
                MCUPacketStOrBuilder {
            private Builder() {
                super(DEFAULT_INSTANCE);
            }

            public boolean hasTimestamp() {
                return instance.hasTimestamp();
            }
            public long getTimestamp() {
                return instance.getTimestamp();
            }
            public Builder setTimestamp(long value) {
                copyOnWrite();
                instance.setTimestamp(value);
                return this;
            }
            public Builder clearTimestamp() {
                copyOnWrite();
                instance.clearTimestamp();
                return this;
            }
            public boolean hasSchemaVersion() {
                return instance.hasSchemaVersion();
            }
            public String getSchemaVersion() {
                return instance.getSchemaVersion();
            }
            public ByteString
            getSchemaVersionBytes() {
                return instance.getSchemaVersionBytes();
            }
            public Builder setSchemaVersion(
                    String value) {
                copyOnWrite();
                instance.setSchemaVersion(value);
                return this;
            }
            public Builder clearSchemaVersion() {
                copyOnWrite();
                instance.clearSchemaVersion();
                return this;
            }
            public Builder setSchemaVersionBytes(
                    ByteString value) {
                copyOnWrite();
                instance.setSchemaVersionBytes(value);
                return this;
            }
            public boolean hasPacketId() {
                return instance.hasPacketId();
            }
            public long getPacketId() {
                return instance.getPacketId();
            }
            public Builder setPacketId(long value) {
                copyOnWrite();
                instance.setPacketId(value);
                return this;
            }
            public Builder clearPacketId() {
                copyOnWrite();
                instance.clearPacketId();
                return this;
            }
            public boolean hasScooterId() {
                return instance.hasScooterId();
            }
            public String getScooterId() {
                return instance.getScooterId();
            }
            public ByteString
            getScooterIdBytes() {
                return instance.getScooterIdBytes();
            }
            public Builder setScooterId(
                    String value) {
                copyOnWrite();
                instance.setScooterId(value);
                return this;
            }
            public Builder clearScooterId() {
                copyOnWrite();
                instance.clearScooterId();
                return this;
            }
            public Builder setScooterIdBytes(
                    ByteString value) {
                copyOnWrite();
                instance.setScooterIdBytes(value);
                return this;
            }
            public boolean hasVehicleIdentificationNumber() {
                return instance.hasVehicleIdentificationNumber();
            }
            public String getVehicleIdentificationNumber() {
                return instance.getVehicleIdentificationNumber();
            }
            public ByteString
            getVehicleIdentificationNumberBytes() {
                return instance.getVehicleIdentificationNumberBytes();
            }
            public Builder setVehicleIdentificationNumber(
                    String value) {
                copyOnWrite();
                instance.setVehicleIdentificationNumber(value);
                return this;
            }
            public Builder clearVehicleIdentificationNumber() {
                copyOnWrite();
                instance.clearVehicleIdentificationNumber();
                return this;
            }
            public Builder setVehicleIdentificationNumberBytes(
                    ByteString value) {
                copyOnWrite();
                instance.setVehicleIdentificationNumberBytes(value);
                return this;
            }
            public boolean hasScooterState() {
                return instance.hasScooterState();
            }
            public ScooterStateSt getScooterState() {
                return instance.getScooterState();
            }
            public Builder setScooterState(
                    ScooterStateSt value) {
                copyOnWrite();
                instance.setScooterState(value);
                return this;
            }
            public Builder clearScooterState() {
                copyOnWrite();
                instance.clearScooterState();
                return this;
            }
            public boolean hasMCUTemperature() {
                return instance.hasMCUTemperature();
            }
            public float getMCUTemperature() {
                return instance.getMCUTemperature();
            }
            public Builder setMCUTemperature(float value) {
                copyOnWrite();
                instance.setMCUTemperature(value);
                return this;
            }
            public Builder clearMCUTemperature() {
                copyOnWrite();
                instance.clearMCUTemperature();
                return this;
            }
            public boolean hasMotorTemperature() {
                return instance.hasMotorTemperature();
            }
            public float getMotorTemperature() {
                return instance.getMotorTemperature();
            }
            public Builder setMotorTemperature(float value) {
                copyOnWrite();
                instance.setMotorTemperature(value);
                return this;
            }
            public Builder clearMotorTemperature() {
                copyOnWrite();
                instance.clearMotorTemperature();
                return this;
            }
            public boolean hasMotorRpm() {
                return instance.hasMotorRpm();
            }
            public float getMotorRpm() {
                return instance.getMotorRpm();
            }
            public Builder setMotorRpm(float value) {
                copyOnWrite();
                instance.setMotorRpm(value);
                return this;
            }
            public Builder clearMotorRpm() {
                copyOnWrite();
                instance.clearMotorRpm();
                return this;
            }
            public boolean hasThrottleValue1() {
                return instance.hasThrottleValue1();
            }
            public float getThrottleValue1() {
                return instance.getThrottleValue1();
            }
            public Builder setThrottleValue1(float value) {
                copyOnWrite();
                instance.setThrottleValue1(value);
                return this;
            }
            public Builder clearThrottleValue1() {
                copyOnWrite();
                instance.clearThrottleValue1();
                return this;
            }
            public boolean hasThrottleValue2() {
                return instance.hasThrottleValue2();
            }
            public float getThrottleValue2() {
                return instance.getThrottleValue2();
            }
            public Builder setThrottleValue2(float value) {
                copyOnWrite();
                instance.setThrottleValue2(value);
                return this;
            }
            public Builder clearThrottleValue2() {
                copyOnWrite();
                instance.clearThrottleValue2();
                return this;
            }
            public boolean hasMCUVoltage() {
                return instance.hasMCUVoltage();
            }
            public float getMCUVoltage() {
                return instance.getMCUVoltage();
            }
            public Builder setMCUVoltage(float value) {
                copyOnWrite();
                instance.setMCUVoltage(value);
                return this;
            }
            public Builder clearMCUVoltage() {
                copyOnWrite();
                instance.clearMCUVoltage();
                return this;
            }
            public boolean hasMotorCurrent() {
                return instance.hasMotorCurrent();
            }
            public float getMotorCurrent() {
                return instance.getMotorCurrent();
            }
            public Builder setMotorCurrent(float value) {
                copyOnWrite();
                instance.setMotorCurrent(value);
                return this;
            }
            public Builder clearMotorCurrent() {
                copyOnWrite();
                instance.clearMotorCurrent();
                return this;
            }
            public boolean hasMotorTorque() {
                return instance.hasMotorTorque();
            }
            public float getMotorTorque() {
                return instance.getMotorTorque();
            }
            public Builder setMotorTorque(float value) {
                copyOnWrite();
                instance.setMotorTorque(value);
                return this;
            }
            public Builder clearMotorTorque() {
                copyOnWrite();
                instance.clearMotorTorque();
                return this;
            }
            public boolean hasVehicleSpeedKmph() {
                return instance.hasVehicleSpeedKmph();
            }
            public float getVehicleSpeedKmph() {
                return instance.getVehicleSpeedKmph();
            }
            public Builder setVehicleSpeedKmph(float value) {
                copyOnWrite();
                instance.setVehicleSpeedKmph(value);
                return this;
            }
            public Builder clearVehicleSpeedKmph() {
                copyOnWrite();
                instance.clearVehicleSpeedKmph();
                return this;
            }
            public boolean hasDistanceCoveredForCurrentTrip() {
                return instance.hasDistanceCoveredForCurrentTrip();
            }
            public float getDistanceCoveredForCurrentTrip() {
                return instance.getDistanceCoveredForCurrentTrip();
            }
            public Builder setDistanceCoveredForCurrentTrip(float value) {
                copyOnWrite();
                instance.setDistanceCoveredForCurrentTrip(value);
                return this;
            }
            public Builder clearDistanceCoveredForCurrentTrip() {
                copyOnWrite();
                instance.clearDistanceCoveredForCurrentTrip();
                return this;
            }
            public boolean hasMCUDCCurrent() {
                return instance.hasMCUDCCurrent();
            }
            public float getMCUDCCurrent() {
                return instance.getMCUDCCurrent();
            }
            public Builder setMCUDCCurrent(float value) {
                copyOnWrite();
                instance.setMCUDCCurrent(value);
                return this;
            }
            public Builder clearMCUDCCurrent() {
                copyOnWrite();
                instance.clearMCUDCCurrent();
                return this;
            }
            public boolean hasMCUPowerStatus() {
                return instance.hasMCUPowerStatus();
            }
            public int getMCUPowerStatus() {
                return instance.getMCUPowerStatus();
            }
            public Builder setMCUPowerStatus(int value) {
                copyOnWrite();
                instance.setMCUPowerStatus(value);
                return this;
            }
            public Builder clearMCUPowerStatus() {
                copyOnWrite();
                instance.clearMCUPowerStatus();
                return this;
            }
            public boolean hasPosCntMismPWMVal() {
                return instance.hasPosCntMismPWMVal();
            }
            public int getPosCntMismPWMVal() {
                return instance.getPosCntMismPWMVal();
            }
            public Builder setPosCntMismPWMVal(int value) {
                copyOnWrite();
                instance.setPosCntMismPWMVal(value);
                return this;
            }
            public Builder clearPosCntMismPWMVal() {
                copyOnWrite();
                instance.clearPosCntMismPWMVal();
                return this;
            }
            public boolean hasABPulseMissingNum() {
                return instance.hasABPulseMissingNum();
            }
            public int getABPulseMissingNum() {
                return instance.getABPulseMissingNum();
            }
            public Builder setABPulseMissingNum(int value) {
                copyOnWrite();
                instance.setABPulseMissingNum(value);
                return this;
            }
            public Builder clearABPulseMissingNum() {
                copyOnWrite();
                instance.clearABPulseMissingNum();
                return this;
            }
            public boolean hasMotorFrequency() {
                return instance.hasMotorFrequency();
            }
            public int getMotorFrequency() {
                return instance.getMotorFrequency();
            }
            public Builder setMotorFrequency(int value) {
                copyOnWrite();
                instance.setMotorFrequency(value);
                return this;
            }
            public Builder clearMotorFrequency() {
                copyOnWrite();
                instance.clearMotorFrequency();
                return this;
            }
            public boolean hasPositionCounter() {
                return instance.hasPositionCounter();
            }
            public int getPositionCounter() {
                return instance.getPositionCounter();
            }
            public Builder setPositionCounter(int value) {
                copyOnWrite();
                instance.setPositionCounter(value);
                return this;
            }
            public Builder clearPositionCounter() {
                copyOnWrite();
                instance.clearPositionCounter();
                return this;
            }
            public boolean hasRotorAngle() {
                return instance.hasRotorAngle();
            }
            public int getRotorAngle() {
                return instance.getRotorAngle();
            }
            public Builder setRotorAngle(int value) {
                copyOnWrite();
                instance.setRotorAngle(value);
                return this;
            }
            public Builder clearRotorAngle() {
                copyOnWrite();
                instance.clearRotorAngle();
                return this;
            }
            public boolean hasBusVoltageMCU() {
                return instance.hasBusVoltageMCU();
            }
            public int getBusVoltageMCU() {
                return instance.getBusVoltageMCU();
            }
            public Builder setBusVoltageMCU(int value) {
                copyOnWrite();
                instance.setBusVoltageMCU(value);
                return this;
            }
            public Builder clearBusVoltageMCU() {
                copyOnWrite();
                instance.clearBusVoltageMCU();
                return this;
            }
            public boolean hasDCCurrentMCU() {
                return instance.hasDCCurrentMCU();
            }
            public int getDCCurrentMCU() {
                return instance.getDCCurrentMCU();
            }
            public Builder setDCCurrentMCU(int value) {
                copyOnWrite();
                instance.setDCCurrentMCU(value);
                return this;
            }
            public Builder clearDCCurrentMCU() {
                copyOnWrite();
                instance.clearDCCurrentMCU();
                return this;
            }
            public boolean hasACCurrentMCU() {
                return instance.hasACCurrentMCU();
            }
            public int getACCurrentMCU() {
                return instance.getACCurrentMCU();
            }
            public Builder setACCurrentMCU(int value) {
                copyOnWrite();
                instance.setACCurrentMCU(value);
                return this;
            }
            public Builder clearACCurrentMCU() {
                copyOnWrite();
                instance.clearACCurrentMCU();
                return this;
            }
            public boolean hasVehicleDirFlag() {
                return instance.hasVehicleDirFlag();
            }
            public int getVehicleDirFlag() {
                return instance.getVehicleDirFlag();
            }
            public Builder setVehicleDirFlag(int value) {
                copyOnWrite();
                instance.setVehicleDirFlag(value);
                return this;
            }
            public Builder clearVehicleDirFlag() {
                copyOnWrite();
                instance.clearVehicleDirFlag();
                return this;
            }
            public boolean hasVehicleSoftwareVersion() {
                return instance.hasVehicleSoftwareVersion();
            }
            public String getVehicleSoftwareVersion() {
                return instance.getVehicleSoftwareVersion();
            }
            public ByteString
            getVehicleSoftwareVersionBytes() {
                return instance.getVehicleSoftwareVersionBytes();
            }
            public Builder setVehicleSoftwareVersion(
                    String value) {
                copyOnWrite();
                instance.setVehicleSoftwareVersion(value);
                return this;
            }
            public Builder clearVehicleSoftwareVersion() {
                copyOnWrite();
                instance.clearVehicleSoftwareVersion();
                return this;
            }
            public Builder setVehicleSoftwareVersionBytes(
                    ByteString value) {
                copyOnWrite();
                instance.setVehicleSoftwareVersionBytes(value);
                return this;
            }
            public boolean hasMCUHHActivationCounter() {
                return instance.hasMCUHHActivationCounter();
            }
            public int getMCUHHActivationCounter() {
                return instance.getMCUHHActivationCounter();
            }
            public Builder setMCUHHActivationCounter(int value) {
                copyOnWrite();
                instance.setMCUHHActivationCounter(value);
                return this;
            }
            public Builder clearMCUHHActivationCounter() {
                copyOnWrite();
                instance.clearMCUHHActivationCounter();
                return this;
            }
            public boolean hasPacketType() {
                return instance.hasPacketType();
            }
            public int getPacketType() {
                return instance.getPacketType();
            }
            public Builder setPacketType(int value) {
                copyOnWrite();
                instance.setPacketType(value);
                return this;
            }
            public Builder clearPacketType() {
                copyOnWrite();
                instance.clearPacketType();
                return this;
            }
            public boolean hasSynchronousMotorAngle() {
                return instance.hasSynchronousMotorAngle();
            }
            public int getSynchronousMotorAngle() {
                return instance.getSynchronousMotorAngle();
            }
            public Builder setSynchronousMotorAngle(int value) {
                copyOnWrite();
                instance.setSynchronousMotorAngle(value);
                return this;
            }
            public Builder clearSynchronousMotorAngle() {
                copyOnWrite();
                instance.clearSynchronousMotorAngle();
                return this;
            }
            public boolean hasMCUModelOPSts1() {
                return instance.hasMCUModelOPSts1();
            }
            public int getMCUModelOPSts1() {
                return instance.getMCUModelOPSts1();
            }
            public Builder setMCUModelOPSts1(int value) {
                copyOnWrite();
                instance.setMCUModelOPSts1(value);
                return this;
            }
            public Builder clearMCUModelOPSts1() {
                copyOnWrite();
                instance.clearMCUModelOPSts1();
                return this;
            }
            public boolean hasMCUModelOPSts2() {
                return instance.hasMCUModelOPSts2();
            }
            public int getMCUModelOPSts2() {
                return instance.getMCUModelOPSts2();
            }
            public Builder setMCUModelOPSts2(int value) {
                copyOnWrite();
                instance.setMCUModelOPSts2(value);
                return this;
            }
            public Builder clearMCUModelOPSts2() {
                copyOnWrite();
                instance.clearMCUModelOPSts2();
                return this;
            }
            public boolean hasMCUModelOPTorqRef() {
                return instance.hasMCUModelOPTorqRef();
            }
            public int getMCUModelOPTorqRef() {
                return instance.getMCUModelOPTorqRef();
            }
            public Builder setMCUModelOPTorqRef(int value) {
                copyOnWrite();
                instance.setMCUModelOPTorqRef(value);
                return this;
            }
            public Builder clearMCUModelOPTorqRef() {
                copyOnWrite();
                instance.clearMCUModelOPTorqRef();
                return this;
            }
            public boolean hasPhaseCurrentA() {
                return instance.hasPhaseCurrentA();
            }
            public int getPhaseCurrentA() {
                return instance.getPhaseCurrentA();
            }
            public Builder setPhaseCurrentA(int value) {
                copyOnWrite();
                instance.setPhaseCurrentA(value);
                return this;
            }
            public Builder clearPhaseCurrentA() {
                copyOnWrite();
                instance.clearPhaseCurrentA();
                return this;
            }
            public boolean hasAngleDigitalcount() {
                return instance.hasAngleDigitalcount();
            }
            public int getAngleDigitalcount() {
                return instance.getAngleDigitalcount();
            }
            public Builder setAngleDigitalcount(int value) {
                copyOnWrite();
                instance.setAngleDigitalcount(value);
                return this;
            }
            public Builder clearAngleDigitalcount() {
                copyOnWrite();
                instance.clearAngleDigitalcount();
                return this;
            }
            public boolean hasMechAngle() {
                return instance.hasMechAngle();
            }
            public int getMechAngle() {
                return instance.getMechAngle();
            }
            public Builder setMechAngle(int value) {
                copyOnWrite();
                instance.setMechAngle(value);
                return this;
            }
            public Builder clearMechAngle() {
                copyOnWrite();
                instance.clearMechAngle();
                return this;
            }
            public boolean hasMCUInverterEnableCmd() {
                return instance.hasMCUInverterEnableCmd();
            }
            public int getMCUInverterEnableCmd() {
                return instance.getMCUInverterEnableCmd();
            }
            public Builder setMCUInverterEnableCmd(int value) {
                copyOnWrite();
                instance.setMCUInverterEnableCmd(value);
                return this;
            }
            public Builder clearMCUInverterEnableCmd() {
                copyOnWrite();
                instance.clearMCUInverterEnableCmd();
                return this;
            }
            public boolean hasIdReference() {
                return instance.hasIdReference();
            }
            public int getIdReference() {
                return instance.getIdReference();
            }
            public Builder setIdReference(int value) {
                copyOnWrite();
                instance.setIdReference(value);
                return this;
            }
            public Builder clearIdReference() {
                copyOnWrite();
                instance.clearIdReference();
                return this;
            }
            public boolean hasIqReference() {
                return instance.hasIqReference();
            }
            public int getIqReference() {
                return instance.getIqReference();
            }
            public Builder setIqReference(int value) {
                copyOnWrite();
                instance.setIqReference(value);
                return this;
            }
            public Builder clearIqReference() {
                copyOnWrite();
                instance.clearIqReference();
                return this;
            }
            public boolean hasIdMeasured() {
                return instance.hasIdMeasured();
            }
            public int getIdMeasured() {
                return instance.getIdMeasured();
            }
            public Builder setIdMeasured(int value) {
                copyOnWrite();
                instance.setIdMeasured(value);
                return this;
            }
            public Builder clearIdMeasured() {
                copyOnWrite();
                instance.clearIdMeasured();
                return this;
            }
            public boolean hasIqMeasured() {
                return instance.hasIqMeasured();
            }
            public int getIqMeasured() {
                return instance.getIqMeasured();
            }
            public Builder setIqMeasured(int value) {
                copyOnWrite();
                instance.setIqMeasured(value);
                return this;
            }
            public Builder clearIqMeasured() {
                copyOnWrite();
                instance.clearIqMeasured();
                return this;
            }
            public boolean hasMCUADCThrottlePercent() {
                return instance.hasMCUADCThrottlePercent();
            }
            public int getMCUADCThrottlePercent() {
                return instance.getMCUADCThrottlePercent();
            }
            public Builder setMCUADCThrottlePercent(int value) {
                copyOnWrite();
                instance.setMCUADCThrottlePercent(value);
                return this;
            }
            public Builder clearMCUADCThrottlePercent() {
                copyOnWrite();
                instance.clearMCUADCThrottlePercent();
                return this;
            }
            public boolean hasVoltageQuadratureAxis() {
                return instance.hasVoltageQuadratureAxis();
            }
            public int getVoltageQuadratureAxis() {
                return instance.getVoltageQuadratureAxis();
            }
            public Builder setVoltageQuadratureAxis(int value) {
                copyOnWrite();
                instance.setVoltageQuadratureAxis(value);
                return this;
            }
            public Builder clearVoltageQuadratureAxis() {
                copyOnWrite();
                instance.clearVoltageQuadratureAxis();
                return this;
            }
            public boolean hasVoltageDirectAxis() {
                return instance.hasVoltageDirectAxis();
            }
            public int getVoltageDirectAxis() {
                return instance.getVoltageDirectAxis();
            }
            public Builder setVoltageDirectAxis(int value) {
                copyOnWrite();
                instance.setVoltageDirectAxis(value);
                return this;
            }
            public Builder clearVoltageDirectAxis() {
                copyOnWrite();
                instance.clearVoltageDirectAxis();
                return this;
            }
            public boolean hasMCUIgnition12V() {
                return instance.hasMCUIgnition12V();
            }
            public int getMCUIgnition12V() {
                return instance.getMCUIgnition12V();
            }
            public Builder setMCUIgnition12V(int value) {
                copyOnWrite();
                instance.setMCUIgnition12V(value);
                return this;
            }
            public Builder clearMCUIgnition12V() {
                copyOnWrite();
                instance.clearMCUIgnition12V();
                return this;
            }
            public boolean hasSupply3V3() {
                return instance.hasSupply3V3();
            }
            public int getSupply3V3() {
                return instance.getSupply3V3();
            }
            public Builder setSupply3V3(int value) {
                copyOnWrite();
                instance.setSupply3V3(value);
                return this;
            }
            public Builder clearSupply3V3() {
                copyOnWrite();
                instance.clearSupply3V3();
                return this;
            }
            public boolean hasRearBrakeAnalogVoltage() {
                return instance.hasRearBrakeAnalogVoltage();
            }
            public float getRearBrakeAnalogVoltage() {
                return instance.getRearBrakeAnalogVoltage();
            }
            public Builder setRearBrakeAnalogVoltage(float value) {
                copyOnWrite();
                instance.setRearBrakeAnalogVoltage(value);
                return this;
            }
            public Builder clearRearBrakeAnalogVoltage() {
                copyOnWrite();
                instance.clearRearBrakeAnalogVoltage();
                return this;
            }
            public boolean hasFrontBrakeAnalogVoltage() {
                return instance.hasFrontBrakeAnalogVoltage();
            }
            public float getFrontBrakeAnalogVoltage() {
                return instance.getFrontBrakeAnalogVoltage();
            }
            public Builder setFrontBrakeAnalogVoltage(float value) {
                copyOnWrite();
                instance.setFrontBrakeAnalogVoltage(value);
                return this;
            }
            public Builder clearFrontBrakeAnalogVoltage() {
                copyOnWrite();
                instance.clearFrontBrakeAnalogVoltage();
                return this;
            }
            public boolean hasBBWStrength() {
                return instance.hasBBWStrength();
            }
            public int getBBWStrength() {
                return instance.getBBWStrength();
            }
            public Builder setBBWStrength(int value) {
                copyOnWrite();
                instance.setBBWStrength(value);
                return this;
            }
            public Builder clearBBWStrength() {
                copyOnWrite();
                instance.clearBBWStrength();
                return this;
            }
        }
        @Override
        @SuppressWarnings({"unchecked", "fallthrough"})
        protected final Object dynamicMethod(
                MethodToInvoke method,
                Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE: {
                    return new MCUPacketSt();
                }
                case NEW_BUILDER: {
                    return new Builder();
                }
                case BUILD_MESSAGE_INFO: {
                    Object[] objects = new Object[] {
                            "bitField0_",
                            "bitField1_",
                            "timestamp_",
                            "schemaVersion_",
                            "packetId_",
                            "scooterId_",
                            "vehicleIdentificationNumber_",
                            "scooterState_",
                            ScooterStateSt.internalGetVerifier(),
                            "mCUTemperature_",
                            "motorTemperature_",
                            "motorRpm_",
                            "throttleValue1_",
                            "throttleValue2_",
                            "mCUVoltage_",
                            "motorCurrent_",
                            "motorTorque_",
                            "vehicleSpeedKmph_",
                            "distanceCoveredForCurrentTrip_",
                            "mCUDCCurrent_",
                            "mCUPowerStatus_",
                            "posCntMismPWMVal_",
                            "aBPulseMissingNum_",
                            "motorFrequency_",
                            "positionCounter_",
                            "rotorAngle_",
                            "busVoltageMCU_",
                            "dCCurrentMCU_",
                            "aCCurrentMCU_",
                            "vehicleDirFlag_",
                            "vehicleSoftwareVersion_",
                            "mCUHHActivationCounter_",
                            "packetType_",
                            "synchronousMotorAngle_",
                            "mCUModelOPSts1_",
                            "mCUModelOPSts2_",
                            "mCUModelOPTorqRef_",
                            "phaseCurrentA_",
                            "angleDigitalcount_",
                            "mechAngle_",
                            "mCUInverterEnableCmd_",
                            "idReference_",
                            "iqReference_",
                            "idMeasured_",
                            "iqMeasured_",
                            "mCUADCThrottlePercent_",
                            "voltageQuadratureAxis_",
                            "voltageDirectAxis_",
                            "mCUIgnition12V_",
                            "supply3V3_",
                            "rearBrakeAnalogVoltage_",
                            "frontBrakeAnalogVoltage_",
                            "bBWStrength_",
                    };
                    String info =
                            "\u0001\u0032\u0000\u0002\u0001\u0032\u0032\u0000\u0000\u0006\u0001" +
                                    "\u1503\u0000\u0002\u1508\u0001\u0003\u1503\u0002\u0004\u1508\u0003\u0005" +
                                    "\u1508\u0004\u0006\u150c\u0005\u0007\u1001\u0006\b\u1001\u0007\t\u1001" +
                                    "\b\n\u1001\t\u000b\u1001\n\f\u1001\u000b\r\u1001\f\u000e\u1001\r\u000f" +
                                    "\u1001\u000e\u0010\u1001\u000f\u0011\u1001\u0010\u0012\u100b\u0011\u0013" +
                                    "\u100b\u0012\u0014\u100b\u0013\u0015\u100b\u0014\u0016\u100b\u0015" +
                                    "\u0017\u100b\u0016\u0018\u100b\u0017\u0019\u100b\u0018\u001a\u100b" +
                                    "\u0019\u001b\u100b\u001a\u001c\u1008\u001b\u001d\u100b\u001c\u001e\u100b" +
                                    "\u001d\u001f\u100b\u001e \u100b\u001f!\u100b \"\u100b!#\u100b\"$" +
                                    "\u100b#%\u100b$&\u100b%\'\u100b&(\u100b\')\u100b(*\u100b)+\u100b*" +
                                    ",\u100b+-\u100b,.\u100b-/\u100b.0\u1001/1\u100102\u100b1";
                    return newMessageInfo(DEFAULT_INSTANCE, info, objects);
                }
                case GET_DEFAULT_INSTANCE: {
                    return DEFAULT_INSTANCE;
                }
                case GET_PARSER: {
                    com.google.protobuf.Parser<MCUPacketSt> parser = PARSER;
                    if (parser == null) {
                        synchronized (MCUPacketSt.class) {
                            parser = PARSER;
                            if (parser == null) {
                                parser =
                                        new DefaultInstanceBasedParser<MCUPacketSt>(
                                                DEFAULT_INSTANCE);
                                PARSER = parser;
                            }
                        }
                    }
                    return parser;
                }
                case GET_MEMOIZED_IS_INITIALIZED: {
                    return memoizedIsInitialized;
                }
                case SET_MEMOIZED_IS_INITIALIZED: {
                    memoizedIsInitialized = (byte) (arg0 == null ? 0 : 1);
                    return null;
                }
            }
            throw new UnsupportedOperationException();
        }
        private volatile static com.google.protobuf.Parser<MCUPacketSt> PARSER;
        private byte memoizedIsInitialized = 2;
        public static MCUPacketSt getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        private final static MCUPacketSt DEFAULT_INSTANCE;
        static {
            MCUPacketSt defaultInstance = new MCUPacketSt();
            DEFAULT_INSTANCE = defaultInstance;
            GeneratedMessageLite.registerDefaultInstance(
                    MCUPacketSt.class, DEFAULT_INSTANCE);
        }
        public static com.google.protobuf.Parser<MCUPacketSt> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }
    }

    public interface MCUBytesOrBuilder extends MessageLiteOrBuilder {

        List<ByteString> getMcuBytesListList();

        int getMcuBytesListCount();
        ByteString getMcuBytesList(int index);
    }
    public static final class MCUBytes extends
            GeneratedMessageLite<
                    MCUBytes, MCUBytes.Builder> implements
            MCUBytesOrBuilder {
        private MCUBytes() {
            mcuBytesList_ = emptyProtobufList();
        }
        public static final int MCU_BYTES_LIST_FIELD_NUMBER = 1;
        private Internal.ProtobufList<ByteString> mcuBytesList_;
        public List<ByteString>
        getMcuBytesListList() {
            return mcuBytesList_;
        }
        public int getMcuBytesListCount() {
            return mcuBytesList_.size();
        }
        public ByteString getMcuBytesList(int index) {
            return mcuBytesList_.get(index);
        }
        private void ensureMcuBytesListIsMutable() {
            Internal.ProtobufList<ByteString> tmp = mcuBytesList_;
            if (!tmp.isModifiable()) {
                mcuBytesList_ =
                        GeneratedMessageLite.mutableCopy(tmp);
            }
        }
        private void setMcuBytesList(
                int index, ByteString value) {
            value.getClass();
            ensureMcuBytesListIsMutable();
            mcuBytesList_.set(index, value);
        }
        private void addMcuBytesList(ByteString value) {
            value.getClass();
            ensureMcuBytesListIsMutable();
            mcuBytesList_.add(value);
        }
        private void addAllMcuBytesList(
                Iterable<? extends ByteString> values) {
            ensureMcuBytesListIsMutable();
            AbstractMessageLite.addAll(
                    values, mcuBytesList_);
        }
        private void clearMcuBytesList() {
            mcuBytesList_ = emptyProtobufList();
        }
        public static MCUBytes parseFrom(
                ByteBuffer data)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data);
        }
        public static MCUBytes parseFrom(
                ByteBuffer data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }
        public static MCUBytes parseFrom(
                ByteString data)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data);
        }
        public static MCUBytes parseFrom(
                ByteString data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }
        public static MCUBytes parseFrom(byte[] data)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data);
        }
        public static MCUBytes parseFrom(
                byte[] data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }
        public static MCUBytes parseFrom(InputStream input)
                throws IOException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input);
        }
        public static MCUBytes parseFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input, extensionRegistry);
        }
        public static MCUBytes parseDelimitedFrom(InputStream input)
                throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }
        public static MCUBytes parseDelimitedFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return parseDelimitedFrom(
                    DEFAULT_INSTANCE, input, extensionRegistry);
        }
        public static MCUBytes parseFrom(
                CodedInputStream input)
                throws IOException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input);
        }
        public static MCUBytes parseFrom(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static Builder newBuilder() {
            return (Builder) DEFAULT_INSTANCE.createBuilder();
        }
        public static Builder newBuilder(MCUBytes prototype) {
            return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
        }

        public static final class Builder extends
                GeneratedMessageLite.Builder<
                        MCUBytes, Builder> implements
                MCUBytesOrBuilder {
            private Builder() {
                super(DEFAULT_INSTANCE);
            }

            public List<ByteString>
            getMcuBytesListList() {
                return Collections.unmodifiableList(
                        instance.getMcuBytesListList());
            }
            public int getMcuBytesListCount() {
                return instance.getMcuBytesListCount();
            }
            public ByteString getMcuBytesList(int index) {
                return instance.getMcuBytesList(index);
            }
            public Builder setMcuBytesList(
                    int index, ByteString value) {
                copyOnWrite();
                instance.setMcuBytesList(index, value);
                return this;
            }
            public Builder addMcuBytesList(ByteString value) {
                copyOnWrite();
                instance.addMcuBytesList(value);
                return this;
            }
            public Builder addAllMcuBytesList(
                    Iterable<? extends ByteString> values) {
                copyOnWrite();
                instance.addAllMcuBytesList(values);
                return this;
            }
            public Builder clearMcuBytesList() {
                copyOnWrite();
                instance.clearMcuBytesList();
                return this;
            }
        }
        @Override
        @SuppressWarnings({"unchecked", "fallthrough"})
        protected final Object dynamicMethod(
                MethodToInvoke method,
                Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE: {
                    return new MCUBytes();
                }
                case NEW_BUILDER: {
                    return new Builder();
                }
                case BUILD_MESSAGE_INFO: {
                    Object[] objects = new Object[] {
                            "mcuBytesList_",
                    };
                    String info =
                            "\u0001\u0001\u0000\u0000\u0001\u0001\u0001\u0000\u0001\u0000\u0001" +
                                    "\u001c";
                    return newMessageInfo(DEFAULT_INSTANCE, info, objects);
                }
                case GET_DEFAULT_INSTANCE: {
                    return DEFAULT_INSTANCE;
                }
                case GET_PARSER: {
                    com.google.protobuf.Parser<MCUBytes> parser = PARSER;
                    if (parser == null) {
                        synchronized (MCUBytes.class) {
                            parser = PARSER;
                            if (parser == null) {
                                parser =
                                        new DefaultInstanceBasedParser<MCUBytes>(
                                                DEFAULT_INSTANCE);
                                PARSER = parser;
                            }
                        }
                    }
                    return parser;
                }
                case GET_MEMOIZED_IS_INITIALIZED: {
                    return (byte) 1;
                }
                case SET_MEMOIZED_IS_INITIALIZED: {
                    return null;
                }
            }
            throw new UnsupportedOperationException();
        }
        private volatile static com.google.protobuf.Parser<MCUBytes> PARSER;
        public static MCUBytes getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        private final static MCUBytes DEFAULT_INSTANCE;
        static {
            MCUBytes defaultInstance = new MCUBytes();
            DEFAULT_INSTANCE = defaultInstance;
            GeneratedMessageLite.registerDefaultInstance(
                    MCUBytes.class, DEFAULT_INSTANCE);
        }
        public static com.google.protobuf.Parser<MCUBytes> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }
    }

    public interface DecompressedMCUListOrBuilder extends MessageLiteOrBuilder {
        List<MCUPacketSt>
        getMcuDataListList();
        MCUPacketSt getMcuDataList(int index);
        int getMcuDataListCount();
    }
    public static final class DecompressedMCUList extends
            GeneratedMessageLite<
                    DecompressedMCUList, DecompressedMCUList.Builder> implements
            DecompressedMCUListOrBuilder {
        private DecompressedMCUList() {
            mcuDataList_ = emptyProtobufList();
        }
        public static final int MCU_DATA_LIST_FIELD_NUMBER = 1;
        private Internal.ProtobufList<MCUPacketSt> mcuDataList_;
        public List<MCUPacketSt> getMcuDataListList() {
            return mcuDataList_;
        }
        public List<? extends MCUPacketStOrBuilder>
        getMcuDataListOrBuilderList() {
            return mcuDataList_;
        }
        public int getMcuDataListCount() {
            return mcuDataList_.size();
        }
        public MCUPacketSt getMcuDataList(int index) {
            return mcuDataList_.get(index);
        }
        public MCUPacketStOrBuilder getMcuDataListOrBuilder(
                int index) {
            return mcuDataList_.get(index);
        }
        private void ensureMcuDataListIsMutable() {
            Internal.ProtobufList<MCUPacketSt> tmp = mcuDataList_;
            if (!tmp.isModifiable()) {
                mcuDataList_ =
                        GeneratedMessageLite.mutableCopy(tmp);
            }
        }
        private void setMcuDataList(
                int index, MCUPacketSt value) {
            value.getClass();
            ensureMcuDataListIsMutable();
            mcuDataList_.set(index, value);
        }
        private void addMcuDataList(MCUPacketSt value) {
            value.getClass();
            ensureMcuDataListIsMutable();
            mcuDataList_.add(value);
        }
        private void addMcuDataList(
                int index, MCUPacketSt value) {
            value.getClass();
            ensureMcuDataListIsMutable();
            mcuDataList_.add(index, value);
        }
        private void addAllMcuDataList(
                Iterable<? extends MCUPacketSt> values) {
            ensureMcuDataListIsMutable();
            AbstractMessageLite.addAll(
                    values, mcuDataList_);
        }
        private void clearMcuDataList() {
            mcuDataList_ = emptyProtobufList();
        }
        private void removeMcuDataList(int index) {
            ensureMcuDataListIsMutable();
            mcuDataList_.remove(index);
        }
        public static DecompressedMCUList parseFrom(
                ByteBuffer data)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data);
        }
        public static DecompressedMCUList parseFrom(
                ByteBuffer data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }
        public static DecompressedMCUList parseFrom(
                ByteString data)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data);
        }
        public static DecompressedMCUList parseFrom(
                ByteString data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }
        public static DecompressedMCUList parseFrom(byte[] data)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data);
        }
        public static DecompressedMCUList parseFrom(
                byte[] data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }
        public static DecompressedMCUList parseFrom(InputStream input)
                throws IOException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input);
        }
        public static DecompressedMCUList parseFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input, extensionRegistry);
        }
        public static DecompressedMCUList parseDelimitedFrom(InputStream input)
                throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }
        public static DecompressedMCUList parseDelimitedFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return parseDelimitedFrom(
                    DEFAULT_INSTANCE, input, extensionRegistry);
        }
        public static DecompressedMCUList parseFrom(
                CodedInputStream input)
                throws IOException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input);
        }
        public static DecompressedMCUList parseFrom(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static Builder newBuilder() {
            return (Builder) DEFAULT_INSTANCE.createBuilder();
        }
        public static Builder newBuilder(DecompressedMCUList prototype) {
            return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
        }

        public static final class Builder extends
                GeneratedMessageLite.Builder<
                        DecompressedMCUList, Builder> implements
                DecompressedMCUListOrBuilder {
            private Builder() {
                super(DEFAULT_INSTANCE);
            }

            public List<MCUPacketSt> getMcuDataListList() {
                return Collections.unmodifiableList(
                        instance.getMcuDataListList());
            }
            public int getMcuDataListCount() {
                return instance.getMcuDataListCount();
            }
            public MCUPacketSt getMcuDataList(int index) {
                return instance.getMcuDataList(index);
            }
            public Builder setMcuDataList(
                    int index, MCUPacketSt value) {
                copyOnWrite();
                instance.setMcuDataList(index, value);
                return this;
            }
            public Builder setMcuDataList(
                    int index, MCUPacketSt.Builder builderForValue) {
                copyOnWrite();
                instance.setMcuDataList(index,
                        builderForValue.build());
                return this;
            }
            public Builder addMcuDataList(MCUPacketSt value) {
                copyOnWrite();
                instance.addMcuDataList(value);
                return this;
            }
            public Builder addMcuDataList(
                    int index, MCUPacketSt value) {
                copyOnWrite();
                instance.addMcuDataList(index, value);
                return this;
            }
            public Builder addMcuDataList(
                    MCUPacketSt.Builder builderForValue) {
                copyOnWrite();
                instance.addMcuDataList(builderForValue.build());
                return this;
            }
            public Builder addMcuDataList(
                    int index, MCUPacketSt.Builder builderForValue) {
                copyOnWrite();
                instance.addMcuDataList(index,
                        builderForValue.build());
                return this;
            }
            public Builder addAllMcuDataList(
                    Iterable<? extends MCUPacketSt> values) {
                copyOnWrite();
                instance.addAllMcuDataList(values);
                return this;
            }
            public Builder clearMcuDataList() {
                copyOnWrite();
                instance.clearMcuDataList();
                return this;
            }
            public Builder removeMcuDataList(int index) {
                copyOnWrite();
                instance.removeMcuDataList(index);
                return this;
            }
        }
        @Override
        @SuppressWarnings({"unchecked", "fallthrough"})
        protected final Object dynamicMethod(
                MethodToInvoke method,
                Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE: {
                    return new DecompressedMCUList();
                }
                case NEW_BUILDER: {
                    return new Builder();
                }
                case BUILD_MESSAGE_INFO: {
                    Object[] objects = new Object[] {
                            "mcuDataList_",
                            MCUPacketSt.class,
                    };
                    String info =
                            "\u0001\u0001\u0000\u0000\u0001\u0001\u0001\u0000\u0001\u0001\u0001" +
                                    "\u041b";
                    return newMessageInfo(DEFAULT_INSTANCE, info, objects);
                }
                case GET_DEFAULT_INSTANCE: {
                    return DEFAULT_INSTANCE;
                }
                case GET_PARSER: {
                    com.google.protobuf.Parser<DecompressedMCUList> parser = PARSER;
                    if (parser == null) {
                        synchronized (DecompressedMCUList.class) {
                            parser = PARSER;
                            if (parser == null) {
                                parser =
                                        new DefaultInstanceBasedParser<DecompressedMCUList>(
                                                DEFAULT_INSTANCE);
                                PARSER = parser;
                            }
                        }
                    }
                    return parser;
                }
                case GET_MEMOIZED_IS_INITIALIZED: {
                    return memoizedIsInitialized;
                }
                case SET_MEMOIZED_IS_INITIALIZED: {
                    memoizedIsInitialized = (byte) (arg0 == null ? 0 : 1);
                    return null;
                }
            }
            throw new UnsupportedOperationException();
        }
        private volatile static com.google.protobuf.Parser<DecompressedMCUList> PARSER;
        private byte memoizedIsInitialized = 2;
        public static DecompressedMCUList getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        private final static DecompressedMCUList DEFAULT_INSTANCE;
        static {
            DecompressedMCUList defaultInstance = new DecompressedMCUList();
            DEFAULT_INSTANCE = defaultInstance;
            GeneratedMessageLite.registerDefaultInstance(
                    DecompressedMCUList.class, DEFAULT_INSTANCE);
        }
        public static com.google.protobuf.Parser<DecompressedMCUList> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }
    }


}
