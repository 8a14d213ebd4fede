/*
 * Defines the client and server plumbing for the gRPC service "tortatix.TortaTixRpc", which has
 * thirty-eight methods whose request and reply messages are protobuf-lite types. Each method has a
 * descriptor that is built lazily and then cached. The three client stubs (async, blocking and
 * future) hand those descriptors to the channel, while on the server side the same instances are
 * bound to a TortaTixRpcImplBase through MethodHandlers, which routes each incoming call by an
 * integer method id. getServiceDescriptor collects every descriptor under SERVICE_NAME, and
 * bindService pairs each descriptor with its handler. A new method therefore needs a descriptor
 * getter, stub methods, a base method, an id, a dispatch case and an entry in both builders.
 */
package tortatix;

import static io.grpc.MethodDescriptor.generateFullMethodName;
import static io.grpc.stub.ClientCalls.asyncBidiStreamingCall;
import static io.grpc.stub.ClientCalls.asyncClientStreamingCall;
import static io.grpc.stub.ClientCalls.asyncServerStreamingCall;
import static io.grpc.stub.ClientCalls.asyncUnaryCall;
import static io.grpc.stub.ClientCalls.blockingServerStreamingCall;
import static io.grpc.stub.ClientCalls.blockingUnaryCall;
import static io.grpc.stub.ClientCalls.futureUnaryCall;
import static io.grpc.stub.ServerCalls.asyncBidiStreamingCall;
import static io.grpc.stub.ServerCalls.asyncClientStreamingCall;
import static io.grpc.stub.ServerCalls.asyncServerStreamingCall;
import static io.grpc.stub.ServerCalls.asyncUnaryCall;
import static io.grpc.stub.ServerCalls.asyncUnimplementedStreamingCall;
import static io.grpc.stub.ServerCalls.asyncUnimplementedUnaryCall;

/**
 * Final holder with only static members and nested types; every public entry point is a static
 * getter or factory, so no caller ever needs an instance of it.
 */
public final class TortaTixRpcGrpc {

  /**
   * The private constructor blocks instantiation, so the class acts only as a namespace for the
   * descriptors, stubs and base service.
   */
  private TortaTixRpcGrpc() {}

  /**
   * Service part of every full method name. getServiceDescriptor builds under this constant, while
   * each descriptor getter repeats the literal "tortatix.TortaTixRpc". ServiceDescriptor rejects a
   * method whose service part differs from its own name, so a rename must change the constant and
   * all thirty-eight literals together.
   */
  public static final String SERVICE_NAME = "tortatix.TortaTixRpc";

  /**
   * Cached descriptor, null until the first getter call. It is volatile so that a thread reading
   * it outside the lock sees a fully built descriptor, never a partly built one.
   */
  private static volatile io.grpc.MethodDescriptor<tortatix.Tortatix.WifiInfo,
      tortatix.Tortatix.Response> getSendWifiInfoMethod;

  /**
   * Unary SendWifiInfo descriptor. Its wire path is "tortatix.TortaTixRpc/SendWifiInfo", the request
   * is parsed as WifiInfo and the reply as Response.
   */
  public static io.grpc.MethodDescriptor<tortatix.Tortatix.WifiInfo,
      tortatix.Tortatix.Response> getSendWifiInfoMethod() {
    // Copies the volatile field into a local once, so the fast path costs a single volatile read
    // and the value returned is the same one that was tested.
    io.grpc.MethodDescriptor<tortatix.Tortatix.WifiInfo, tortatix.Tortatix.Response> getSendWifiInfoMethod;
    // Fast path: once the descriptor exists, callers return it without ever taking the class lock.
    if ((getSendWifiInfoMethod = TortaTixRpcGrpc.getSendWifiInfoMethod) == null) {
      // Locks on the class object, the same monitor that every other getter and
      // getServiceDescriptor use, so descriptor creation is serialized across the whole class.
      synchronized (TortaTixRpcGrpc.class) {
        // Second check under the lock, because another thread may have built the descriptor
        // between the first read and taking the monitor. Without it two instances could be
        // published, but ServerServiceDefinition requires the bound descriptor to be the same
        // instance that the service descriptor holds.
        if ((getSendWifiInfoMethod = TortaTixRpcGrpc.getSendWifiInfoMethod) == null) {
          // Assigning the field and the local in one expression publishes the descriptor and also
          // returns it. generateFullMethodName joins service and method with a slash:
          // "tortatix.TortaTixRpc" and "SendWifiInfo" give "tortatix.TortaTixRpc/SendWifiInfo".
          // Renaming either string changes the wire path, and a peer that only knows the old path
          // answers UNIMPLEMENTED. The default instances passed to the lite marshallers act as
          // parsing prototypes, so each one must match the generic type on its side.
          TortaTixRpcGrpc.getSendWifiInfoMethod = getSendWifiInfoMethod = 
              io.grpc.MethodDescriptor.<tortatix.Tortatix.WifiInfo, tortatix.Tortatix.Response>newBuilder()
              .setType(io.grpc.MethodDescriptor.MethodType.UNARY)
              .setFullMethodName(generateFullMethodName(
                  "tortatix.TortaTixRpc", "SendWifiInfo"))
              .setSampledToLocalTracing(true)
              .setRequestMarshaller(io.grpc.protobuf.lite.ProtoLiteUtils.marshaller(
                  tortatix.Tortatix.WifiInfo.getDefaultInstance()))
              .setResponseMarshaller(io.grpc.protobuf.lite.ProtoLiteUtils.marshaller(
                  tortatix.Tortatix.Response.getDefaultInstance()))
              .build();
        }
      }
    }
    // Returns the local, which already holds the published descriptor, instead of reading the
    // volatile field a second time.
    return getSendWifiInfoMethod;
  }

  /**
   * Holds the SendHandshakeAck descriptor after first use. It is volatile for the same publication
   * reason as the SendWifiInfo field.
   */
  private static volatile io.grpc.MethodDescriptor<com.google.protobuf.Empty,
      tortatix.Tortatix.Response> getSendHandshakeAckMethod;

  /**
   * Unary SendHandshakeAck with an Empty request and a Response reply, at
   * "tortatix.TortaTixRpc/SendHandshakeAck". It follows the same double-checked pattern as
   * getSendWifiInfoMethod.
   */
  public static io.grpc.MethodDescriptor<com.google.protobuf.Empty,
      tortatix.Tortatix.Response> getSendHandshakeAckMethod() {
    io.grpc.MethodDescriptor<com.google.protobuf.Empty, tortatix.Tortatix.Response> getSendHandshakeAckMethod;
    if ((getSendHandshakeAckMethod = TortaTixRpcGrpc.getSendHandshakeAckMethod) == null) {
      synchronized (TortaTixRpcGrpc.class) {
        if ((getSendHandshakeAckMethod = TortaTixRpcGrpc.getSendHandshakeAckMethod) == null) {
          // Empty requests still need a marshaller: the Empty default instance serves as the
          // parsing prototype for a message body that carries no fields.
          TortaTixRpcGrpc.getSendHandshakeAckMethod = getSendHandshakeAckMethod = 
              io.grpc.MethodDescriptor.<com.google.protobuf.Empty, tortatix.Tortatix.Response>newBuilder()
              .setType(io.grpc.MethodDescriptor.MethodType.UNARY)
              .setFullMethodName(generateFullMethodName(
                  "tortatix.TortaTixRpc", "SendHandshakeAck"))
              .setSampledToLocalTracing(true)
              .setRequestMarshaller(io.grpc.protobuf.lite.ProtoLiteUtils.marshaller(
                  com.google.protobuf.Empty.getDefaultInstance()))
              .setResponseMarshaller(io.grpc.protobuf.lite.ProtoLiteUtils.marshaller(
                  tortatix.Tortatix.Response.getDefaultInstance()))
              .build();
        }
      }
    }
    return getSendHandshakeAckMethod;
  }

  /**
   * Cache for RequestQR. Its reply type QRInfo belongs to no other method here.
   */
  private static volatile io.grpc.MethodDescriptor<com.google.protobuf.Empty,
      tortatix.Tortatix.QRInfo> getRequestQRMethod;

  /**
   * Unary RequestQR: Empty request, QRInfo reply, path "tortatix.TortaTixRpc/RequestQR". The
   * response marshaller must use QRInfo, or replies would be parsed as the wrong message type.
   */
  public static io.grpc.MethodDescriptor<com.google.protobuf.Empty,
      tortatix.Tortatix.QRInfo> getRequestQRMethod() {
    io.grpc.MethodDescriptor<com.google.protobuf.Empty, tortatix.Tortatix.QRInfo> getRequestQRMethod;
    if ((getRequestQRMethod = TortaTixRpcGrpc.getRequestQRMethod) == null) {
      synchronized (TortaTixRpcGrpc.class) {
        if ((getRequestQRMethod = TortaTixRpcGrpc.getRequestQRMethod) == null) {
          // Built once and then shared. Stub calls, bindService and getServiceDescriptor all
          // receive this same instance.
          TortaTixRpcGrpc.getRequestQRMethod = getRequestQRMethod = 
              io.grpc.MethodDescriptor.<com.google.protobuf.Empty, tortatix.Tortatix.QRInfo>newBuilder()
              .setType(io.grpc.MethodDescriptor.MethodType.UNARY)
              .setFullMethodName(generateFullMethodName(
                  "tortatix.TortaTixRpc", "RequestQR"))
              .setSampledToLocalTracing(true)
              .setRequestMarshaller(io.grpc.protobuf.lite.ProtoLiteUtils.marshaller(
                  com.google.protobuf.Empty.getDefaultInstance()))
              .setResponseMarshaller(io.grpc.protobuf.lite.ProtoLiteUtils.marshaller(
                  tortatix.Tortatix.QRInfo.getDefaultInstance()))
              .build();
        }
      }
    }
    return getRequestQRMethod;
  }

  /**
   * SendOTP descriptor cache, null until first requested.
   */
  private static volatile io.grpc.MethodDescriptor<tortatix.Tortatix.OTP,
      tortatix.Tortatix.Response> getSendOTPMethod;

  /**
   * Unary SendOTP: OTP request, Response reply, path "tortatix.TortaTixRpc/SendOTP".
   */
  public static io.grpc.MethodDescriptor<tortatix.Tortatix.OTP,
      tortatix.Tortatix.Response> getSendOTPMethod() {
    io.grpc.MethodDescriptor<tortatix.Tortatix.OTP, tortatix.Tortatix.Response> getSendOTPMethod;
    if ((getSendOTPMethod = TortaTixRpcGrpc.getSendOTPMethod) == null) {
      synchronized (TortaTixRpcGrpc.class) {
        if ((getSendOTPMethod = TortaTixRpcGrpc.getSendOTPMethod) == null) {
          // Same builder shape as SendWifiInfo. Only the method name string and the OTP request
          // prototype differ.
          TortaTixRpcGrpc.getSendOTPMethod = getSendOTPMethod = 
              io.grpc.MethodDescriptor.<tortatix.Tortatix.OTP, tortatix.Tortatix.Response>newBuilder()
              .setType(io.grpc.MethodDescriptor.MethodType.UNARY)
              .setFullMethodName(generateFullMethodName(
                  "tortatix.TortaTixRpc", "SendOTP"))
              .setSampledToLocalTracing(true)
              .setRequestMarshaller(io.grpc.protobuf.lite.ProtoLiteUtils.marshaller(
                  tortatix.Tortatix.OTP.getDefaultInstance()))
              .setResponseMarshaller(io.grpc.protobuf.lite.ProtoLiteUtils.marshaller(
                  tortatix.Tortatix.Response.getDefaultInstance()))
              .build();
        }
      }
    }
    return getSendOTPMethod;
  }

  /**
   * Init descriptor cache. Register is the request type of this method only.
   */
  private static volatile io.grpc.MethodDescriptor<tortatix.Tortatix.Register,
      tortatix.Tortatix.Response> getInitMethod;

  /**
   * Unary Init: Register request, Response reply, path "tortatix.TortaTixRpc/Init". The Java method
   * name differs from the message type, so the request type is set only by the generic parameters
   * and the request marshaller here.
   */
  public static io.grpc.MethodDescriptor<tortatix.Tortatix.Register,
      tortatix.Tortatix.Response> getInitMethod() {
    io.grpc.MethodDescriptor<tortatix.Tortatix.Register, tortatix.Tortatix.Response> getInitMethod;
    if ((getInitMethod = TortaTixRpcGrpc.getInitMethod) == null) {
      synchronized (TortaTixRpcGrpc.class) {
        if ((getInitMethod = TortaTixRpcGrpc.getInitMethod) == null) {
          // The wire name is "Init", not the Java getter name, so a peer routes the call by
          // "tortatix.TortaTixRpc/Init".
          TortaTixRpcGrpc.getInitMethod = getInitMethod = 
              io.grpc.MethodDescriptor.<tortatix.Tortatix.Register, tortatix.Tortatix.Response>newBuilder()
              .setType(io.grpc.MethodDescriptor.MethodType.UNARY)
              .setFullMethodName(generateFullMethodName(
                  "tortatix.TortaTixRpc", "Init"))
              .setSampledToLocalTracing(true)
              .setRequestMarshaller(io.grpc.protobuf.lite.ProtoLiteUtils.marshaller(
                  tortatix.Tortatix.Register.getDefaultInstance()))
              .setResponseMarshaller(io.grpc.protobuf.lite.ProtoLiteUtils.marshaller(
                  tortatix.Tortatix.Response.getDefaultInstance()))
              .build();
        }
      }
    }
    return getInitMethod;
  }

  /**
   * Deinit descriptor cache.
   */
  private static volatile io.grpc.MethodDescriptor<com.google.protobuf.Empty,
      tortatix.Tortatix.Response> getDeinitMethod;

  /**
   * Unary Deinit: Empty request, Response reply, path "tortatix.TortaTixRpc/Deinit".
   */
  public static io.grpc.MethodDescriptor<com.google.protobuf.Empty,
      tortatix.Tortatix.Response> getDeinitMethod() {
    io.grpc.MethodDescriptor<com.google.protobuf.Empty, tortatix.Tortatix.Response> getDeinitMethod;
    if ((getDeinitMethod = TortaTixRpcGrpc.getDeinitMethod) == null) {
      synchronized (TortaTixRpcGrpc.class) {
        if ((getDeinitMethod = TortaTixRpcGrpc.getDeinitMethod) == null) {
          // Several methods share the Empty-to-Response types, so at runtime the path string
          // "Deinit" and method id 5 are the only things that keep this method apart from them.
          TortaTixRpcGrpc.getDeinitMethod = getDeinitMethod = 
              io.grpc.MethodDescriptor.<com.google.protobuf.Empty, tortatix.Tortatix.Response>newBuilder()
              .setType(io.grpc.MethodDescriptor.MethodType.UNARY)
              .setFullMethodName(generateFullMethodName(
                  "tortatix.TortaTixRpc", "Deinit"))
              .setSampledToLocalTracing(true)
              .setRequestMarshaller(io.grpc.protobuf.lite.ProtoLiteUtils.marshaller(
                  com.google.protobuf.Empty.getDefaultInstance()))
              .setResponseMarshaller(io.grpc.protobuf.lite.ProtoLiteUtils.marshaller(
                  tortatix.Tortatix.Response.getDefaultInstance()))
              .build();
        }
      }
    }
    return getDeinitMethod;
  }

  /**
   * ReadCanFrame descriptor cache.
   */
  private static volatile io.grpc.MethodDescriptor<com.google.protobuf.Empty,
      tortatix.Tortatix.CANPacket> getReadCanFrameMethod;

  /**
   * Unary ReadCanFrame returns exactly one CANPacket per call, at
   * "tortatix.TortaTixRpc/ReadCanFrame". ReadCanStream and CanDumpStream are the streaming forms
   * that carry the same packet type.
   */
  public static io.grpc.MethodDescriptor<com.google.protobuf.Empty,
      tortatix.Tortatix.CANPacket> getReadCanFrameMethod() {
    io.grpc.MethodDescriptor<com.google.protobuf.Empty, tortatix.Tortatix.CANPacket> getReadCanFrameMethod;
    if ((getReadCanFrameMethod = TortaTixRpcGrpc.getReadCanFrameMethod) == null) {
      synchronized (TortaTixRpcGrpc.class) {
        if ((getReadCanFrameMethod = TortaTixRpcGrpc.getReadCanFrameMethod) == null) {
          // UNARY type, so the client stubs use the single-reply call helpers for this method and
          // expect one CANPacket per call.
          TortaTixRpcGrpc.getReadCanFrameMethod = getReadCanFrameMethod = 
              io.grpc.MethodDescriptor.<com.google.protobuf.Empty, tortatix.Tortatix.CANPacket>newBuilder()
              .setType(io.grpc.MethodDescriptor.MethodType.UNARY)
              .setFullMethodName(generateFullMethodName(
                  "tortatix.TortaTixRpc", "ReadCanFrame"))
              .setSampledToLocalTracing(true)
              .setRequestMarshaller(io.grpc.protobuf.lite.ProtoLiteUtils.marshaller(
                  com.google.protobuf.Empty.getDefaultInstance()))
              .setResponseMarshaller(io.grpc.protobuf.lite.ProtoLiteUtils.marshaller(
                  tortatix.Tortatix.CANPacket.getDefaultInstance()))
              .build();
        }
      }
    }
    return getReadCanFrameMethod;
  }

  /**
   * WriteCanFrame descriptor cache.
   */
  private static volatile io.grpc.MethodDescriptor<tortatix.Tortatix.CANPacket,
      tortatix.Tortatix.Response> getWriteCanFrameMethod;

  /**
   * Unary WriteCanFrame sends one CANPacket and gets one Response, at
   * "tortatix.TortaTixRpc/WriteCanFrame".
   */
  public static io.grpc.MethodDescriptor<tortatix.Tortatix.CANPacket,
      tortatix.Tortatix.Response> getWriteCanFrameMethod() {
    io.grpc.MethodDescriptor<tortatix.Tortatix.CANPacket, tortatix.Tortatix.Response> getWriteCanFrameMethod;
    if ((getWriteCanFrameMethod = TortaTixRpcGrpc.getWriteCanFrameMethod) == null) {
      synchronized (TortaTixRpcGrpc.class) {
        if ((getWriteCanFrameMethod = TortaTixRpcGrpc.getWriteCanFrameMethod) == null) {
          // CANPacket is the request here and the reply in ReadCanFrame; one lite marshaller type
          // serves both directions.
          TortaTixRpcGrpc.getWriteCanFrameMethod = getWriteCanFrameMethod = 
              io.grpc.MethodDescriptor.<tortatix.Tortatix.CANPacket, tortatix.Tortatix.Response>newBuilder()
              .setType(io.grpc.MethodDescriptor.MethodType.UNARY)
              .setFullMethodName(generateFullMethodName(
                  "tortatix.TortaTixRpc", "WriteCanFrame"))
              .setSampledToLocalTracing(true)
              .setRequestMarshaller(io.grpc.protobuf.lite.ProtoLiteUtils.marshaller(
                  tortatix.Tortatix.CANPacket.getDefaultInstance()))
              .setResponseMarshaller(io.grpc.protobuf.lite.ProtoLiteUtils.marshaller(
                  tortatix.Tortatix.Response.getDefaultInstance()))
              .build();
        }
      }
    }
    return getWriteCanFrameMethod;
  }

  /**
   * ReadCanStream descriptor cache.
   */
  private static volatile io.grpc.MethodDescriptor<com.google.protobuf.Empty,
      tortatix.Tortatix.CANPacket> getReadCanStreamMethod;

  /**
   * SERVER_STREAMING descriptor for ReadCanStream, at path "tortatix.TortaTixRpc/ReadCanStream".
   * One Empty request is answered by any number of CANPacket replies until the server completes or
   * fails the call. Because of this type, only the async and blocking stubs expose it, and its id
   * 8 falls in the request-taking dispatch group.
   */
  public static io.grpc.MethodDescriptor<com.google.protobuf.Empty,
      tortatix.Tortatix.CANPacket> getReadCanStreamMethod() {
    io.grpc.MethodDescriptor<com.google.protobuf.Empty, tortatix.Tortatix.CANPacket> getReadCanStreamMethod;
    if ((getReadCanStreamMethod = TortaTixRpcGrpc.getReadCanStreamMethod) == null) {
      synchronized (TortaTixRpcGrpc.class) {
        if ((getReadCanStreamMethod = TortaTixRpcGrpc.getReadCanStreamMethod) == null) {
          // The method type set here must agree with asyncServerStreamingCall in bindService, with
          // the stub helpers and with the switch that handles its id. Changing it means changing
          // all of them.
          TortaTixRpcGrpc.getReadCanStreamMethod = getReadCanStreamMethod = 
              io.grpc.MethodDescriptor.<com.google.protobuf.Empty, tortatix.Tortatix.CANPacket>newBuilder()
              .setType(io.grpc.MethodDescriptor.MethodType.SERVER_STREAMING)
              .setFullMethodName(generateFullMethodName(
                  "tortatix.TortaTixRpc", "ReadCanStream"))
              .setSampledToLocalTracing(true)
              .setRequestMarshaller(io.grpc.protobuf.lite.ProtoLiteUtils.marshaller(
                  com.google.protobuf.Empty.getDefaultInstance()))
              .setResponseMarshaller(io.grpc.protobuf.lite.ProtoLiteUtils.marshaller(
                  tortatix.Tortatix.CANPacket.getDefaultInstance()))
              .build();
        }
      }
    }
    return getReadCanStreamMethod;
  }

  /**
   * WriteCanStream descriptor cache.
   */
  private static volatile io.grpc.MethodDescriptor<tortatix.Tortatix.CANPacket,
      tortatix.Tortatix.Response> getWriteCanStreamMethod;

  /**
   * CLIENT_STREAMING descriptor for WriteCanStream, at path "tortatix.TortaTixRpc/WriteCanStream".
   * The client sends any number of CANPacket messages and receives a single Response after it
   * half-closes. Its id 35 comes after every unary and server-streaming id, so it lands in the
   * invoke that returns a request observer.
   */
  public static io.grpc.MethodDescriptor<tortatix.Tortatix.CANPacket,
      tortatix.Tortatix.Response> getWriteCanStreamMethod() {
    io.grpc.MethodDescriptor<tortatix.Tortatix.CANPacket, tortatix.Tortatix.Response> getWriteCanStreamMethod;
    if ((getWriteCanStreamMethod = TortaTixRpcGrpc.getWriteCanStreamMethod) == null) {
      synchronized (TortaTixRpcGrpc.class) {
        if ((getWriteCanStreamMethod = TortaTixRpcGrpc.getWriteCanStreamMethod) == null) {
          // CLIENT_STREAMING keeps this method out of the blocking and future stubs, which only
          // handle calls with a single request.
          TortaTixRpcGrpc.getWriteCanStreamMethod = getWriteCanStreamMethod = 
              io.grpc.MethodDescriptor.<tortatix.Tortatix.CANPacket, tortatix.Tortatix.Response>newBuilder()
              .setType(io.grpc.MethodDescriptor.MethodType.CLIENT_STREAMING)
              .setFullMethodName(generateFullMethodName(
                  "tortatix.TortaTixRpc", "WriteCanStream"))
              .setSampledToLocalTracing(true)
              .setRequestMarshaller(io.grpc.protobuf.lite.ProtoLiteUtils.marshaller(
                  tortatix.Tortatix.CANPacket.getDefaultInstance()))
              .setResponseMarshaller(io.grpc.protobuf.lite.ProtoLiteUtils.marshaller(
                  tortatix.Tortatix.Response.getDefaultInstance()))
              .build();
        }
      }
    }
    return getWriteCanStreamMethod;
  }

  /**
   * CanDumpStream descriptor cache.
   */
  private static volatile io.grpc.MethodDescriptor<com.google.protobuf.Empty,
      tortatix.Tortatix.CANPacket> getCanDumpStreamMethod;

  /**
   * CanDumpStream is SERVER_STREAMING with the same types as ReadCanStream, but it has its own
   * path "tortatix.TortaTixRpc/CanDumpStream" and its own handler.
   */
  public static io.grpc.MethodDescriptor<com.google.protobuf.Empty,
      tortatix.Tortatix.CANPacket> getCanDumpStreamMethod() {
    io.grpc.MethodDescriptor<com.google.protobuf.Empty, tortatix.Tortatix.CANPacket> getCanDumpStreamMethod;
    if ((getCanDumpStreamMethod = TortaTixRpcGrpc.getCanDumpStreamMethod) == null) {
      synchronized (TortaTixRpcGrpc.class) {
        if ((getCanDumpStreamMethod = TortaTixRpcGrpc.getCanDumpStreamMethod) == null) {
          // The field is assigned inside the lock, so concurrent first callers all agree on one
          // instance.
          TortaTixRpcGrpc.getCanDumpStreamMethod = getCanDumpStreamMethod = 
              io.grpc.MethodDescriptor.<com.google.protobuf.Empty, tortatix.Tortatix.CANPacket>newBuilder()
              .setType(io.grpc.MethodDescriptor.MethodType.SERVER_STREAMING)
              .setFullMethodName(generateFullMethodName(
                  "tortatix.TortaTixRpc", "CanDumpStream"))
              .setSampledToLocalTracing(true)
              .setRequestMarshaller(io.grpc.protobuf.lite.ProtoLiteUtils.marshaller(
                  com.google.protobuf.Empty.getDefaultInstance()))
              .setResponseMarshaller(io.grpc.protobuf.lite.ProtoLiteUtils.marshaller(
                  tortatix.Tortatix.CANPacket.getDefaultInstance()))
              .build();
        }
      }
    }
    return getCanDumpStreamMethod;
  }

  /**
   * GetVehicleOperationMode descriptor cache.
   */
  private static volatile io.grpc.MethodDescriptor<com.google.protobuf.Empty,
      tortatix.Tortatix.VehicleOperationMode> getGetVehicleOperationModeMethod;

  /**
   * Unary descriptor with an Empty request and a VehicleOperationMode reply, at path
   * "tortatix.TortaTixRpc/GetVehicleOperationMode". The getter name repeats "Get" because the wire
   * name itself starts with "Get". The same message type is the request of
   * SetVehicleOperationMode.
   */
  public static io.grpc.MethodDescriptor<com.google.protobuf.Empty,
      tortatix.Tortatix.VehicleOperationMode> getGetVehicleOperationModeMethod() {
    io.grpc.MethodDescriptor<com.google.protobuf.Empty, tortatix.Tortatix.VehicleOperationMode> getGetVehicleOperationModeMethod;
    if ((getGetVehicleOperationModeMethod = TortaTixRpcGrpc.getGetVehicleOperationModeMethod) == null) {
      synchronized (TortaTixRpcGrpc.class) {
        if ((getGetVehicleOperationModeMethod = TortaTixRpcGrpc.getGetVehicleOperationModeMethod) == null) {
          TortaTixRpcGrpc.getGetVehicleOperationModeMethod = getGetVehicleOperationModeMethod = 
              io.grpc.MethodDescriptor.<com.google.protobuf.Empty, tortatix.Tortatix.VehicleOperationMode>newBuilder()
              .setType(io.grpc.MethodDescriptor.MethodType.UNARY)
              .setFullMethodName(generateFullMethodName(
                  "tortatix.TortaTixRpc", "GetVehicleOperationMode"))
              .setSampledToLocalTracing(true)
              .setRequestMarshaller(io.grpc.protobuf.lite.ProtoLiteUtils.marshaller(
                  com.google.protobuf.Empty.getDefaultInstance()))
              .setResponseMarshaller(io.grpc.protobuf.lite.ProtoLiteUtils.marshaller(
                  tortatix.Tortatix.VehicleOperationMode.getDefaultInstance()))
              .build();
        }
      }
    }
    return getGetVehicleOperationModeMethod;
  }

  /**
   * SetVehicleOperationMode descriptor cache.
   */
  private static volatile io.grpc.MethodDescriptor<tortatix.Tortatix.VehicleOperationMode,
      tortatix.Tortatix.Response> getSetVehicleOperationModeMethod;

  /**
   * Unary descriptor with a VehicleOperationMode request and a Response reply, at path
   * "tortatix.TortaTixRpc/SetVehicleOperationMode". Its types are the reverse of
   * GetVehicleOperationMode's.
   */
  public static io.grpc.MethodDescriptor<tortatix.Tortatix.VehicleOperationMode,
      tortatix.Tortatix.Response> getSetVehicleOperationModeMethod() {
    io.grpc.MethodDescriptor<tortatix.Tortatix.VehicleOperationMode, tortatix.Tortatix.Response> getSetVehicleOperationModeMethod;
    if ((getSetVehicleOperationModeMethod = TortaTixRpcGrpc.getSetVehicleOperationModeMethod) == null) {
      synchronized (TortaTixRpcGrpc.class) {
        if ((getSetVehicleOperationModeMethod = TortaTixRpcGrpc.getSetVehicleOperationModeMethod) == null) {
          TortaTixRpcGrpc.getSetVehicleOperationModeMethod = getSetVehicleOperationModeMethod = 
              io.grpc.MethodDescriptor.<tortatix.Tortatix.VehicleOperationMode, tortatix.Tortatix.Response>newBuilder()
              .setType(io.grpc.MethodDescriptor.MethodType.UNARY)
              .setFullMethodName(generateFullMethodName(
                  "tortatix.TortaTixRpc", "SetVehicleOperationMode"))
              .setSampledToLocalTracing(true)
              .setRequestMarshaller(io.grpc.protobuf.lite.ProtoLiteUtils.marshaller(
                  tortatix.Tortatix.VehicleOperationMode.getDefaultInstance()))
              .setResponseMarshaller(io.grpc.protobuf.lite.ProtoLiteUtils.marshaller(
                  tortatix.Tortatix.Response.getDefaultInstance()))
              .build();
        }
      }
    }
    return getSetVehicleOperationModeMethod;
  }

  /**
   * SwUpdateFileClearCache descriptor cache.
   */
  private static volatile io.grpc.MethodDescriptor<com.google.protobuf.Empty,
      tortatix.Tortatix.Response> getSwUpdateFileClearCacheMethod;

  /**
   * Unary SwUpdateFileClearCache: Empty request, Response reply, path
   * "tortatix.TortaTixRpc/SwUpdateFileClearCache".
   */
  public static io.grpc.MethodDescriptor<com.google.protobuf.Empty,
      tortatix.Tortatix.Response> getSwUpdateFileClearCacheMethod() {
    io.grpc.MethodDescriptor<com.google.protobuf.Empty, tortatix.Tortatix.Response> getSwUpdateFileClearCacheMethod;
    if ((getSwUpdateFileClearCacheMethod = TortaTixRpcGrpc.getSwUpdateFileClearCacheMethod) == null) {
      synchronized (TortaTixRpcGrpc.class) {
        if ((getSwUpdateFileClearCacheMethod = TortaTixRpcGrpc.getSwUpdateFileClearCacheMethod) == null) {
          TortaTixRpcGrpc.getSwUpdateFileClearCacheMethod = getSwUpdateFileClearCacheMethod = 
              io.grpc.MethodDescriptor.<com.google.protobuf.Empty, tortatix.Tortatix.Response>newBuilder()
              .setType(io.grpc.MethodDescriptor.MethodType.UNARY)
              .setFullMethodName(generateFullMethodName(
                  "tortatix.TortaTixRpc", "SwUpdateFileClearCache"))
              .setSampledToLocalTracing(true)
              .setRequestMarshaller(io.grpc.protobuf.lite.ProtoLiteUtils.marshaller(
                  com.google.protobuf.Empty.getDefaultInstance()))
              .setResponseMarshaller(io.grpc.protobuf.lite.ProtoLiteUtils.marshaller(
                  tortatix.Tortatix.Response.getDefaultInstance()))
              .build();
        }
      }
    }
    return getSwUpdateFileClearCacheMethod;
  }

  /**
   * SwUpdateFileTransferMeta descriptor cache.
   */
  private static volatile io.grpc.MethodDescriptor<tortatix.Tortatix.SwUpdateFileMetadataReq,
      tortatix.Tortatix.Response> getSwUpdateFileTransferMetaMethod;

  /**
   * Unary descriptor with a SwUpdateFileMetadataReq request, at path
   * "tortatix.TortaTixRpc/SwUpdateFileTransferMeta". Its reply is the generic Response, while the
   * streaming SwUpdateFileTransfer replies with SwUpdateFileMetadataResp.
   */
  public static io.grpc.MethodDescriptor<tortatix.Tortatix.SwUpdateFileMetadataReq,
      tortatix.Tortatix.Response> getSwUpdateFileTransferMetaMethod() {
    io.grpc.MethodDescriptor<tortatix.Tortatix.SwUpdateFileMetadataReq, tortatix.Tortatix.Response> getSwUpdateFileTransferMetaMethod;
    if ((getSwUpdateFileTransferMetaMethod = TortaTixRpcGrpc.getSwUpdateFileTransferMetaMethod) == null) {
      synchronized (TortaTixRpcGrpc.class) {
        if ((getSwUpdateFileTransferMetaMethod = TortaTixRpcGrpc.getSwUpdateFileTransferMetaMethod) == null) {
          TortaTixRpcGrpc.getSwUpdateFileTransferMetaMethod = getSwUpdateFileTransferMetaMethod = 
              io.grpc.MethodDescriptor.<tortatix.Tortatix.SwUpdateFileMetadataReq, tortatix.Tortatix.Response>newBuilder()
              .setType(io.grpc.MethodDescriptor.MethodType.UNARY)
              .setFullMethodName(generateFullMethodName(
                  "tortatix.TortaTixRpc", "SwUpdateFileTransferMeta"))
              .setSampledToLocalTracing(true)
              .setRequestMarshaller(io.grpc.protobuf.lite.ProtoLiteUtils.marshaller(
                  tortatix.Tortatix.SwUpdateFileMetadataReq.getDefaultInstance()))
              .setResponseMarshaller(io.grpc.protobuf.lite.ProtoLiteUtils.marshaller(
                  tortatix.Tortatix.Response.getDefaultInstance()))
              .build();
        }
      }
    }
    return getSwUpdateFileTransferMetaMethod;
  }

  /**
   * SwUpdateFileTransfer descriptor cache.
   */
  private static volatile io.grpc.MethodDescriptor<tortatix.Tortatix.SwUpdateFileChunk,
      tortatix.Tortatix.SwUpdateFileMetadataResp> getSwUpdateFileTransferMethod;

  /**
   * CLIENT_STREAMING descriptor at path "tortatix.TortaTixRpc/SwUpdateFileTransfer". The client
   * streams SwUpdateFileChunk messages and gets back one SwUpdateFileMetadataResp. Its id 36 is in
   * the stream-returning dispatch group, and neither the blocking stub nor the future stub has a
   * method for it.
   */
  public static io.grpc.MethodDescriptor<tortatix.Tortatix.SwUpdateFileChunk,
      tortatix.Tortatix.SwUpdateFileMetadataResp> getSwUpdateFileTransferMethod() {
    io.grpc.MethodDescriptor<tortatix.Tortatix.SwUpdateFileChunk, tortatix.Tortatix.SwUpdateFileMetadataResp> getSwUpdateFileTransferMethod;
    if ((getSwUpdateFileTransferMethod = TortaTixRpcGrpc.getSwUpdateFileTransferMethod) == null) {
      synchronized (TortaTixRpcGrpc.class) {
        if ((getSwUpdateFileTransferMethod = TortaTixRpcGrpc.getSwUpdateFileTransferMethod) == null) {
          TortaTixRpcGrpc.getSwUpdateFileTransferMethod = getSwUpdateFileTransferMethod = 
              io.grpc.MethodDescriptor.<tortatix.Tortatix.SwUpdateFileChunk, tortatix.Tortatix.SwUpdateFileMetadataResp>newBuilder()
              .setType(io.grpc.MethodDescriptor.MethodType.CLIENT_STREAMING)
              .setFullMethodName(generateFullMethodName(
                  "tortatix.TortaTixRpc", "SwUpdateFileTransfer"))
              .setSampledToLocalTracing(true)
              .setRequestMarshaller(io.grpc.protobuf.lite.ProtoLiteUtils.marshaller(
                  tortatix.Tortatix.SwUpdateFileChunk.getDefaultInstance()))
              .setResponseMarshaller(io.grpc.protobuf.lite.ProtoLiteUtils.marshaller(
                  tortatix.Tortatix.SwUpdateFileMetadataResp.getDefaultInstance()))
              .build();
        }
      }
    }
    return getSwUpdateFileTransferMethod;
  }

  /**
   * SwUpdateTriggerUpgrade descriptor cache.
   */
  private static volatile io.grpc.MethodDescriptor<tortatix.Tortatix.SwUpdateTriggerCmd,
      tortatix.Tortatix.Response> getSwUpdateTriggerUpgradeMethod;

  /**
   * Unary descriptor with a SwUpdateTriggerCmd request and a Response reply, at path
   * "tortatix.TortaTixRpc/SwUpdateTriggerUpgrade".
   */
  public static io.grpc.MethodDescriptor<tortatix.Tortatix.SwUpdateTriggerCmd,
      tortatix.Tortatix.Response> getSwUpdateTriggerUpgradeMethod() {
    io.grpc.MethodDescriptor<tortatix.Tortatix.SwUpdateTriggerCmd, tortatix.Tortatix.Response> getSwUpdateTriggerUpgradeMethod;
    if ((getSwUpdateTriggerUpgradeMethod = TortaTixRpcGrpc.getSwUpdateTriggerUpgradeMethod) == null) {
      synchronized (TortaTixRpcGrpc.class) {
        if ((getSwUpdateTriggerUpgradeMethod = TortaTixRpcGrpc.getSwUpdateTriggerUpgradeMethod) == null) {
          TortaTixRpcGrpc.getSwUpdateTriggerUpgradeMethod = getSwUpdateTriggerUpgradeMethod = 
              io.grpc.MethodDescriptor.<tortatix.Tortatix.SwUpdateTriggerCmd, tortatix.Tortatix.Response>newBuilder()
              .setType(io.grpc.MethodDescriptor.MethodType.UNARY)
              .setFullMethodName(generateFullMethodName(
                  "tortatix.TortaTixRpc", "SwUpdateTriggerUpgrade"))
              .setSampledToLocalTracing(true)
              .setRequestMarshaller(io.grpc.protobuf.lite.ProtoLiteUtils.marshaller(
                  tortatix.Tortatix.SwUpdateTriggerCmd.getDefaultInstance()))
              .setResponseMarshaller(io.grpc.protobuf.lite.ProtoLiteUtils.marshaller(
                  tortatix.Tortatix.Response.getDefaultInstance()))
              .build();
        }
      }
    }
    return getSwUpdateTriggerUpgradeMethod;
  }

  /**
   * SwUpdateCheckStatus descriptor cache.
   */
  private static volatile io.grpc.MethodDescriptor<com.google.protobuf.Empty,
      tortatix.Tortatix.SwUpdateStatus> getSwUpdateCheckStatusMethod;

  /**
   * Unary descriptor with an Empty request and a SwUpdateStatus reply, at path
   * "tortatix.TortaTixRpc/SwUpdateCheckStatus". SwUpdateStatus is the reply here and the request
   * of SwUpdateTestSetStatus.
   */
  public static io.grpc.MethodDescriptor<com.google.protobuf.Empty,
      tortatix.Tortatix.SwUpdateStatus> getSwUpdateCheckStatusMethod() {
    io.grpc.MethodDescriptor<com.google.protobuf.Empty, tortatix.Tortatix.SwUpdateStatus> getSwUpdateCheckStatusMethod;
    if ((getSwUpdateCheckStatusMethod = TortaTixRpcGrpc.getSwUpdateCheckStatusMethod) == null) {
      synchronized (TortaTixRpcGrpc.class) {
        if ((getSwUpdateCheckStatusMethod = TortaTixRpcGrpc.getSwUpdateCheckStatusMethod) == null) {
          TortaTixRpcGrpc.getSwUpdateCheckStatusMethod = getSwUpdateCheckStatusMethod = 
              io.grpc.MethodDescriptor.<com.google.protobuf.Empty, tortatix.Tortatix.SwUpdateStatus>newBuilder()
              .setType(io.grpc.MethodDescriptor.MethodType.UNARY)
              .setFullMethodName(generateFullMethodName(
                  "tortatix.TortaTixRpc", "SwUpdateCheckStatus"))
              .setSampledToLocalTracing(true)
              .setRequestMarshaller(io.grpc.protobuf.lite.ProtoLiteUtils.marshaller(
                  com.google.protobuf.Empty.getDefaultInstance()))
              .setResponseMarshaller(io.grpc.protobuf.lite.ProtoLiteUtils.marshaller(
                  tortatix.Tortatix.SwUpdateStatus.getDefaultInstance()))
              .build();
        }
      }
    }
    return getSwUpdateCheckStatusMethod;
  }

  /**
   * SwUpdateTestSetStatus descriptor cache.
   */
  private static volatile io.grpc.MethodDescriptor<tortatix.Tortatix.SwUpdateStatus,
      tortatix.Tortatix.Response> getSwUpdateTestSetStatusMethod;

  /**
   * Unary descriptor with a SwUpdateStatus request and a Response reply, at path
   * "tortatix.TortaTixRpc/SwUpdateTestSetStatus".
   */
  public static io.grpc.MethodDescriptor<tortatix.Tortatix.SwUpdateStatus,
      tortatix.Tortatix.Response> getSwUpdateTestSetStatusMethod() {
    io.grpc.MethodDescriptor<tortatix.Tortatix.SwUpdateStatus, tortatix.Tortatix.Response> getSwUpdateTestSetStatusMethod;
    if ((getSwUpdateTestSetStatusMethod = TortaTixRpcGrpc.getSwUpdateTestSetStatusMethod) == null) {
      synchronized (TortaTixRpcGrpc.class) {
        if ((getSwUpdateTestSetStatusMethod = TortaTixRpcGrpc.getSwUpdateTestSetStatusMethod) == null) {
          TortaTixRpcGrpc.getSwUpdateTestSetStatusMethod = getSwUpdateTestSetStatusMethod = 
              io.grpc.MethodDescriptor.<tortatix.Tortatix.SwUpdateStatus, tortatix.Tortatix.Response>newBuilder()
              .setType(io.grpc.MethodDescriptor.MethodType.UNARY)
              .setFullMethodName(generateFullMethodName(
                  "tortatix.TortaTixRpc", "SwUpdateTestSetStatus"))
              .setSampledToLocalTracing(true)
              .setRequestMarshaller(io.grpc.protobuf.lite.ProtoLiteUtils.marshaller(
                  tortatix.Tortatix.SwUpdateStatus.getDefaultInstance()))
              .setResponseMarshaller(io.grpc.protobuf.lite.ProtoLiteUtils.marshaller(
                  tortatix.Tortatix.Response.getDefaultInstance()))
              .build();
        }
      }
    }
    return getSwUpdateTestSetStatusMethod;
  }

  /**
   * GetSwVersion descriptor cache.
   */
  private static volatile io.grpc.MethodDescriptor<com.google.protobuf.Empty,
      tortatix.Tortatix.Response> getGetSwVersionMethod;

  /**
   * Unary descriptor with an Empty request and a generic Response reply, at path
   * "tortatix.TortaTixRpc/GetSwVersion". GetAospVersion has the same types and differs only in its
   * path and method id.
   */
  public static io.grpc.MethodDescriptor<com.google.protobuf.Empty,
      tortatix.Tortatix.Response> getGetSwVersionMethod() {
    io.grpc.MethodDescriptor<com.google.protobuf.Empty, tortatix.Tortatix.Response> getGetSwVersionMethod;
    if ((getGetSwVersionMethod = TortaTixRpcGrpc.getGetSwVersionMethod) == null) {
      synchronized (TortaTixRpcGrpc.class) {
        if ((getGetSwVersionMethod = TortaTixRpcGrpc.getGetSwVersionMethod) == null) {
          TortaTixRpcGrpc.getGetSwVersionMethod = getGetSwVersionMethod = 
              io.grpc.MethodDescriptor.<com.google.protobuf.Empty, tortatix.Tortatix.Response>newBuilder()
              .setType(io.grpc.MethodDescriptor.MethodType.UNARY)
              .setFullMethodName(generateFullMethodName(
                  "tortatix.TortaTixRpc", "GetSwVersion"))
              .setSampledToLocalTracing(true)
              .setRequestMarshaller(io.grpc.protobuf.lite.ProtoLiteUtils.marshaller(
                  com.google.protobuf.Empty.getDefaultInstance()))
              .setResponseMarshaller(io.grpc.protobuf.lite.ProtoLiteUtils.marshaller(
                  tortatix.Tortatix.Response.getDefaultInstance()))
              .build();
        }
      }
    }
    return getGetSwVersionMethod;
  }

  /**
   * GetAospVersion descriptor cache.
   */
  private static volatile io.grpc.MethodDescriptor<com.google.protobuf.Empty,
      tortatix.Tortatix.Response> getGetAospVersionMethod;

  /**
   * Unary GetAospVersion: Empty request, Response reply, path "tortatix.TortaTixRpc/GetAospVersion".
   */
  public static io.grpc.MethodDescriptor<com.google.protobuf.Empty,
      tortatix.Tortatix.Response> getGetAospVersionMethod() {
    io.grpc.MethodDescriptor<com.google.protobuf.Empty, tortatix.Tortatix.Response> getGetAospVersionMethod;
    if ((getGetAospVersionMethod = TortaTixRpcGrpc.getGetAospVersionMethod) == null) {
      synchronized (TortaTixRpcGrpc.class) {
        if ((getGetAospVersionMethod = TortaTixRpcGrpc.getGetAospVersionMethod) == null) {
          TortaTixRpcGrpc.getGetAospVersionMethod = getGetAospVersionMethod = 
              io.grpc.MethodDescriptor.<com.google.protobuf.Empty, tortatix.Tortatix.Response>newBuilder()
              .setType(io.grpc.MethodDescriptor.MethodType.UNARY)
              .setFullMethodName(generateFullMethodName(
                  "tortatix.TortaTixRpc", "GetAospVersion"))
              .setSampledToLocalTracing(true)
              .setRequestMarshaller(io.grpc.protobuf.lite.ProtoLiteUtils.marshaller(
                  com.google.protobuf.Empty.getDefaultInstance()))
              .setResponseMarshaller(io.grpc.protobuf.lite.ProtoLiteUtils.marshaller(
                  tortatix.Tortatix.Response.getDefaultInstance()))
              .build();
        }
      }
    }
    return getGetAospVersionMethod;
  }

  /**
   * GenerateCerts descriptor cache.
   */
  private static volatile io.grpc.MethodDescriptor<com.google.protobuf.Empty,
      tortatix.Tortatix.Response> getGenerateCertsMethod;

  /**
   * Unary GenerateCerts descriptor with an Empty request and a Response reply, at path
   * "tortatix.TortaTixRpc/GenerateCerts".
   */
  public static io.grpc.MethodDescriptor<com.google.protobuf.Empty,
      tortatix.Tortatix.Response> getGenerateCertsMethod() {
    io.grpc.MethodDescriptor<com.google.protobuf.Empty, tortatix.Tortatix.Response> getGenerateCertsMethod;
    if ((getGenerateCertsMethod = TortaTixRpcGrpc.getGenerateCertsMethod) == null) {
      synchronized (TortaTixRpcGrpc.class) {
        if ((getGenerateCertsMethod = TortaTixRpcGrpc.getGenerateCertsMethod) == null) {
          TortaTixRpcGrpc.getGenerateCertsMethod = getGenerateCertsMethod = 
              io.grpc.MethodDescriptor.<com.google.protobuf.Empty, tortatix.Tortatix.Response>newBuilder()
              .setType(io.grpc.MethodDescriptor.MethodType.UNARY)
              .setFullMethodName(generateFullMethodName(
                  "tortatix.TortaTixRpc", "GenerateCerts"))
              .setSampledToLocalTracing(true)
              .setRequestMarshaller(io.grpc.protobuf.lite.ProtoLiteUtils.marshaller(
                  com.google.protobuf.Empty.getDefaultInstance()))
              .setResponseMarshaller(io.grpc.protobuf.lite.ProtoLiteUtils.marshaller(
                  tortatix.Tortatix.Response.getDefaultInstance()))
              .build();
        }
      }
    }
    return getGenerateCertsMethod;
  }

  /**
   * RegisterInstallCerts descriptor cache.
   */
  private static volatile io.grpc.MethodDescriptor<com.google.protobuf.Empty,
      tortatix.Tortatix.Response> getRegisterInstallCertsMethod;

  /**
   * Unary RegisterInstallCerts descriptor, Empty in and Response out, at path
   * "tortatix.TortaTixRpc/RegisterInstallCerts".
   */
  public static io.grpc.MethodDescriptor<com.google.protobuf.Empty,
      tortatix.Tortatix.Response> getRegisterInstallCertsMethod() {
    io.grpc.MethodDescriptor<com.google.protobuf.Empty, tortatix.Tortatix.Response> getRegisterInstallCertsMethod;
    if ((getRegisterInstallCertsMethod = TortaTixRpcGrpc.getRegisterInstallCertsMethod) == null) {
      synchronized (TortaTixRpcGrpc.class) {
        if ((getRegisterInstallCertsMethod = TortaTixRpcGrpc.getRegisterInstallCertsMethod) == null) {
          TortaTixRpcGrpc.getRegisterInstallCertsMethod = getRegisterInstallCertsMethod = 
              io.grpc.MethodDescriptor.<com.google.protobuf.Empty, tortatix.Tortatix.Response>newBuilder()
              .setType(io.grpc.MethodDescriptor.MethodType.UNARY)
              .setFullMethodName(generateFullMethodName(
                  "tortatix.TortaTixRpc", "RegisterInstallCerts"))
              .setSampledToLocalTracing(true)
              .setRequestMarshaller(io.grpc.protobuf.lite.ProtoLiteUtils.marshaller(
                  com.google.protobuf.Empty.getDefaultInstance()))
              .setResponseMarshaller(io.grpc.protobuf.lite.ProtoLiteUtils.marshaller(
                  tortatix.Tortatix.Response.getDefaultInstance()))
              .build();
        }
      }
    }
    return getRegisterInstallCertsMethod;
  }

  /**
   * ValidateCerts descriptor cache.
   */
  private static volatile io.grpc.MethodDescriptor<com.google.protobuf.Empty,
      tortatix.Tortatix.Response> getValidateCertsMethod;

  /**
   * Unary ValidateCerts descriptor with the same Empty-to-Response shape, at path
   * "tortatix.TortaTixRpc/ValidateCerts".
   */
  public static io.grpc.MethodDescriptor<com.google.protobuf.Empty,
      tortatix.Tortatix.Response> getValidateCertsMethod() {
    io.grpc.MethodDescriptor<com.google.protobuf.Empty, tortatix.Tortatix.Response> getValidateCertsMethod;
    if ((getValidateCertsMethod = TortaTixRpcGrpc.getValidateCertsMethod) == null) {
      synchronized (TortaTixRpcGrpc.class) {
        if ((getValidateCertsMethod = TortaTixRpcGrpc.getValidateCertsMethod) == null) {
          TortaTixRpcGrpc.getValidateCertsMethod = getValidateCertsMethod = 
              io.grpc.MethodDescriptor.<com.google.protobuf.Empty, tortatix.Tortatix.Response>newBuilder()
              .setType(io.grpc.MethodDescriptor.MethodType.UNARY)
              .setFullMethodName(generateFullMethodName(
                  "tortatix.TortaTixRpc", "ValidateCerts"))
              .setSampledToLocalTracing(true)
              .setRequestMarshaller(io.grpc.protobuf.lite.ProtoLiteUtils.marshaller(
                  com.google.protobuf.Empty.getDefaultInstance()))
              .setResponseMarshaller(io.grpc.protobuf.lite.ProtoLiteUtils.marshaller(
                  tortatix.Tortatix.Response.getDefaultInstance()))
              .build();
        }
      }
    }
    return getValidateCertsMethod;
  }

  /**
   * RegisterNavigation descriptor cache.
   */
  private static volatile io.grpc.MethodDescriptor<tortatix.Tortatix.NavigationConfig,
      tortatix.Tortatix.Response> getRegisterNavigationMethod;

  /**
   * Unary RegisterNavigation descriptor with a NavigationConfig request and a Response reply, at
   * path "tortatix.TortaTixRpc/RegisterNavigation".
   */
  public static io.grpc.MethodDescriptor<tortatix.Tortatix.NavigationConfig,
      tortatix.Tortatix.Response> getRegisterNavigationMethod() {
    io.grpc.MethodDescriptor<tortatix.Tortatix.NavigationConfig, tortatix.Tortatix.Response> getRegisterNavigationMethod;
    if ((getRegisterNavigationMethod = TortaTixRpcGrpc.getRegisterNavigationMethod) == null) {
      synchronized (TortaTixRpcGrpc.class) {
        if ((getRegisterNavigationMethod = TortaTixRpcGrpc.getRegisterNavigationMethod) == null) {
          TortaTixRpcGrpc.getRegisterNavigationMethod = getRegisterNavigationMethod = 
              io.grpc.MethodDescriptor.<tortatix.Tortatix.NavigationConfig, tortatix.Tortatix.Response>newBuilder()
              .setType(io.grpc.MethodDescriptor.MethodType.UNARY)
              .setFullMethodName(generateFullMethodName(
                  "tortatix.TortaTixRpc", "RegisterNavigation"))
              .setSampledToLocalTracing(true)
              .setRequestMarshaller(io.grpc.protobuf.lite.ProtoLiteUtils.marshaller(
                  tortatix.Tortatix.NavigationConfig.getDefaultInstance()))
              .setResponseMarshaller(io.grpc.protobuf.lite.ProtoLiteUtils.marshaller(
                  tortatix.Tortatix.Response.getDefaultInstance()))
              .build();
        }
      }
    }
    return getRegisterNavigationMethod;
  }

  /**
   * ProvisionVin descriptor cache.
   */
  private static volatile io.grpc.MethodDescriptor<tortatix.Tortatix.Vin,
      tortatix.Tortatix.Response> getProvisionVinMethod;

  /**
   * Unary ProvisionVin descriptor with a Vin request and a Response reply, at path
   * "tortatix.TortaTixRpc/ProvisionVin".
   */
  public static io.grpc.MethodDescriptor<tortatix.Tortatix.Vin,
      tortatix.Tortatix.Response> getProvisionVinMethod() {
    io.grpc.MethodDescriptor<tortatix.Tortatix.Vin, tortatix.Tortatix.Response> getProvisionVinMethod;
    if ((getProvisionVinMethod = TortaTixRpcGrpc.getProvisionVinMethod) == null) {
      synchronized (TortaTixRpcGrpc.class) {
        if ((getProvisionVinMethod = TortaTixRpcGrpc.getProvisionVinMethod) == null) {
          TortaTixRpcGrpc.getProvisionVinMethod = getProvisionVinMethod = 
              io.grpc.MethodDescriptor.<tortatix.Tortatix.Vin, tortatix.Tortatix.Response>newBuilder()
              .setType(io.grpc.MethodDescriptor.MethodType.UNARY)
              .setFullMethodName(generateFullMethodName(
                  "tortatix.TortaTixRpc", "ProvisionVin"))
              .setSampledToLocalTracing(true)
              .setRequestMarshaller(io.grpc.protobuf.lite.ProtoLiteUtils.marshaller(
                  tortatix.Tortatix.Vin.getDefaultInstance()))
              .setResponseMarshaller(io.grpc.protobuf.lite.ProtoLiteUtils.marshaller(
                  tortatix.Tortatix.Response.getDefaultInstance()))
              .build();
        }
      }
    }
    return getProvisionVinMethod;
  }

  /**
   * ProvisionConfig descriptor cache.
   */
  private static volatile io.grpc.MethodDescriptor<tortatix.Tortatix.Config,
      tortatix.Tortatix.Response> getProvisionConfigMethod;

  /**
   * Unary ProvisionConfig descriptor with a Config request and a Response reply, at path
   * "tortatix.TortaTixRpc/ProvisionConfig". Config is not used by ConfigUpdate, which takes Empty
   * instead.
   */
  public static io.grpc.MethodDescriptor<tortatix.Tortatix.Config,
      tortatix.Tortatix.Response> getProvisionConfigMethod() {
    io.grpc.MethodDescriptor<tortatix.Tortatix.Config, tortatix.Tortatix.Response> getProvisionConfigMethod;
    if ((getProvisionConfigMethod = TortaTixRpcGrpc.getProvisionConfigMethod) == null) {
      synchronized (TortaTixRpcGrpc.class) {
        if ((getProvisionConfigMethod = TortaTixRpcGrpc.getProvisionConfigMethod) == null) {
          TortaTixRpcGrpc.getProvisionConfigMethod = getProvisionConfigMethod = 
              io.grpc.MethodDescriptor.<tortatix.Tortatix.Config, tortatix.Tortatix.Response>newBuilder()
              .setType(io.grpc.MethodDescriptor.MethodType.UNARY)
              .setFullMethodName(generateFullMethodName(
                  "tortatix.TortaTixRpc", "ProvisionConfig"))
              .setSampledToLocalTracing(true)
              .setRequestMarshaller(io.grpc.protobuf.lite.ProtoLiteUtils.marshaller(
                  tortatix.Tortatix.Config.getDefaultInstance()))
              .setResponseMarshaller(io.grpc.protobuf.lite.ProtoLiteUtils.marshaller(
                  tortatix.Tortatix.Response.getDefaultInstance()))
              .build();
        }
      }
    }
    return getProvisionConfigMethod;
  }

  /**
   * GetVehicleIdentifiers descriptor cache.
   */
  private static volatile io.grpc.MethodDescriptor<com.google.protobuf.Empty,
      tortatix.Tortatix.VehicleIdentifiers> getGetVehicleIdentifiersMethod;

  /**
   * Unary GetVehicleIdentifiers descriptor with an Empty request and a VehicleIdentifiers reply,
   * at path "tortatix.TortaTixRpc/GetVehicleIdentifiers".
   */
  public static io.grpc.MethodDescriptor<com.google.protobuf.Empty,
      tortatix.Tortatix.VehicleIdentifiers> getGetVehicleIdentifiersMethod() {
    io.grpc.MethodDescriptor<com.google.protobuf.Empty, tortatix.Tortatix.VehicleIdentifiers> getGetVehicleIdentifiersMethod;
    if ((getGetVehicleIdentifiersMethod = TortaTixRpcGrpc.getGetVehicleIdentifiersMethod) == null) {
      synchronized (TortaTixRpcGrpc.class) {
        if ((getGetVehicleIdentifiersMethod = TortaTixRpcGrpc.getGetVehicleIdentifiersMethod) == null) {
          TortaTixRpcGrpc.getGetVehicleIdentifiersMethod = getGetVehicleIdentifiersMethod = 
              io.grpc.MethodDescriptor.<com.google.protobuf.Empty, tortatix.Tortatix.VehicleIdentifiers>newBuilder()
              .setType(io.grpc.MethodDescriptor.MethodType.UNARY)
              .setFullMethodName(generateFullMethodName(
                  "tortatix.TortaTixRpc", "GetVehicleIdentifiers"))
              .setSampledToLocalTracing(true)
              .setRequestMarshaller(io.grpc.protobuf.lite.ProtoLiteUtils.marshaller(
                  com.google.protobuf.Empty.getDefaultInstance()))
              .setResponseMarshaller(io.grpc.protobuf.lite.ProtoLiteUtils.marshaller(
                  tortatix.Tortatix.VehicleIdentifiers.getDefaultInstance()))
              .build();
        }
      }
    }
    return getGetVehicleIdentifiersMethod;
  }

  /**
   * ConfigUpdate descriptor cache.
   */
  private static volatile io.grpc.MethodDescriptor<com.google.protobuf.Empty,
      tortatix.Tortatix.ConfigUpdateResp> getConfigUpdateMethod;

  /**
   * Unary ConfigUpdate descriptor with an Empty request and a ConfigUpdateResp reply, at path
   * "tortatix.TortaTixRpc/ConfigUpdate".
   */
  public static io.grpc.MethodDescriptor<com.google.protobuf.Empty,
      tortatix.Tortatix.ConfigUpdateResp> getConfigUpdateMethod() {
    io.grpc.MethodDescriptor<com.google.protobuf.Empty, tortatix.Tortatix.ConfigUpdateResp> getConfigUpdateMethod;
    if ((getConfigUpdateMethod = TortaTixRpcGrpc.getConfigUpdateMethod) == null) {
      synchronized (TortaTixRpcGrpc.class) {
        if ((getConfigUpdateMethod = TortaTixRpcGrpc.getConfigUpdateMethod) == null) {
          TortaTixRpcGrpc.getConfigUpdateMethod = getConfigUpdateMethod = 
              io.grpc.MethodDescriptor.<com.google.protobuf.Empty, tortatix.Tortatix.ConfigUpdateResp>newBuilder()
              .setType(io.grpc.MethodDescriptor.MethodType.UNARY)
              .setFullMethodName(generateFullMethodName(
                  "tortatix.TortaTixRpc", "ConfigUpdate"))
              .setSampledToLocalTracing(true)
              .setRequestMarshaller(io.grpc.protobuf.lite.ProtoLiteUtils.marshaller(
                  com.google.protobuf.Empty.getDefaultInstance()))
              .setResponseMarshaller(io.grpc.protobuf.lite.ProtoLiteUtils.marshaller(
                  tortatix.Tortatix.ConfigUpdateResp.getDefaultInstance()))
              .build();
        }
      }
    }
    return getConfigUpdateMethod;
  }

  /**
   * RemoveWifiCredentials descriptor cache.
   */
  private static volatile io.grpc.MethodDescriptor<com.google.protobuf.Empty,
      tortatix.Tortatix.Response> getRemoveWifiCredentialsMethod;

  /**
   * Unary RemoveWifiCredentials descriptor with an Empty request and a Response reply, at path
   * "tortatix.TortaTixRpc/RemoveWifiCredentials". Its request carries no fields, unlike
   * SendWifiInfo's WifiInfo.
   */
  public static io.grpc.MethodDescriptor<com.google.protobuf.Empty,
      tortatix.Tortatix.Response> getRemoveWifiCredentialsMethod() {
    io.grpc.MethodDescriptor<com.google.protobuf.Empty, tortatix.Tortatix.Response> getRemoveWifiCredentialsMethod;
    if ((getRemoveWifiCredentialsMethod = TortaTixRpcGrpc.getRemoveWifiCredentialsMethod) == null) {
      synchronized (TortaTixRpcGrpc.class) {
        if ((getRemoveWifiCredentialsMethod = TortaTixRpcGrpc.getRemoveWifiCredentialsMethod) == null) {
          TortaTixRpcGrpc.getRemoveWifiCredentialsMethod = getRemoveWifiCredentialsMethod = 
              io.grpc.MethodDescriptor.<com.google.protobuf.Empty, tortatix.Tortatix.Response>newBuilder()
              .setType(io.grpc.MethodDescriptor.MethodType.UNARY)
              .setFullMethodName(generateFullMethodName(
                  "tortatix.TortaTixRpc", "RemoveWifiCredentials"))
              .setSampledToLocalTracing(true)
              .setRequestMarshaller(io.grpc.protobuf.lite.ProtoLiteUtils.marshaller(
                  com.google.protobuf.Empty.getDefaultInstance()))
              .setResponseMarshaller(io.grpc.protobuf.lite.ProtoLiteUtils.marshaller(
                  tortatix.Tortatix.Response.getDefaultInstance()))
              .build();
        }
      }
    }
    return getRemoveWifiCredentialsMethod;
  }

  /**
   * ScooterModeChange descriptor cache.
   */
  private static volatile io.grpc.MethodDescriptor<com.google.protobuf.Empty,
      tortatix.Tortatix.Response> getScooterModeChangeMethod;

  /**
   * Unary ScooterModeChange descriptor with an Empty request and a Response reply, at path
   * "tortatix.TortaTixRpc/ScooterModeChange". No mode value travels in the request, unlike
   * SetVehicleOperationMode.
   */
  public static io.grpc.MethodDescriptor<com.google.protobuf.Empty,
      tortatix.Tortatix.Response> getScooterModeChangeMethod() {
    io.grpc.MethodDescriptor<com.google.protobuf.Empty, tortatix.Tortatix.Response> getScooterModeChangeMethod;
    if ((getScooterModeChangeMethod = TortaTixRpcGrpc.getScooterModeChangeMethod) == null) {
      synchronized (TortaTixRpcGrpc.class) {
        if ((getScooterModeChangeMethod = TortaTixRpcGrpc.getScooterModeChangeMethod) == null) {
          TortaTixRpcGrpc.getScooterModeChangeMethod = getScooterModeChangeMethod = 
              io.grpc.MethodDescriptor.<com.google.protobuf.Empty, tortatix.Tortatix.Response>newBuilder()
              .setType(io.grpc.MethodDescriptor.MethodType.UNARY)
              .setFullMethodName(generateFullMethodName(
                  "tortatix.TortaTixRpc", "ScooterModeChange"))
              .setSampledToLocalTracing(true)
              .setRequestMarshaller(io.grpc.protobuf.lite.ProtoLiteUtils.marshaller(
                  com.google.protobuf.Empty.getDefaultInstance()))
              .setResponseMarshaller(io.grpc.protobuf.lite.ProtoLiteUtils.marshaller(
                  tortatix.Tortatix.Response.getDefaultInstance()))
              .build();
        }
      }
    }
    return getScooterModeChangeMethod;
  }

  /**
   * RemoteRunTestCmd descriptor cache.
   */
  private static volatile io.grpc.MethodDescriptor<tortatix.Tortatix.RmtCmdReq,
      tortatix.Tortatix.RmtCmdResp> getRemoteRunTestCmdMethod;

  /**
   * Unary RemoteRunTestCmd descriptor with an RmtCmdReq request and an RmtCmdResp reply, at path
   * "tortatix.TortaTixRpc/RemoteRunTestCmd".
   */
  public static io.grpc.MethodDescriptor<tortatix.Tortatix.RmtCmdReq,
      tortatix.Tortatix.RmtCmdResp> getRemoteRunTestCmdMethod() {
    io.grpc.MethodDescriptor<tortatix.Tortatix.RmtCmdReq, tortatix.Tortatix.RmtCmdResp> getRemoteRunTestCmdMethod;
    if ((getRemoteRunTestCmdMethod = TortaTixRpcGrpc.getRemoteRunTestCmdMethod) == null) {
      synchronized (TortaTixRpcGrpc.class) {
        if ((getRemoteRunTestCmdMethod = TortaTixRpcGrpc.getRemoteRunTestCmdMethod) == null) {
          TortaTixRpcGrpc.getRemoteRunTestCmdMethod = getRemoteRunTestCmdMethod = 
              io.grpc.MethodDescriptor.<tortatix.Tortatix.RmtCmdReq, tortatix.Tortatix.RmtCmdResp>newBuilder()
              .setType(io.grpc.MethodDescriptor.MethodType.UNARY)
              .setFullMethodName(generateFullMethodName(
                  "tortatix.TortaTixRpc", "RemoteRunTestCmd"))
              .setSampledToLocalTracing(true)
              .setRequestMarshaller(io.grpc.protobuf.lite.ProtoLiteUtils.marshaller(
                  tortatix.Tortatix.RmtCmdReq.getDefaultInstance()))
              .setResponseMarshaller(io.grpc.protobuf.lite.ProtoLiteUtils.marshaller(
                  tortatix.Tortatix.RmtCmdResp.getDefaultInstance()))
              .build();
        }
      }
    }
    return getRemoteRunTestCmdMethod;
  }

  /**
   * InitConnection descriptor cache.
   */
  private static volatile io.grpc.MethodDescriptor<tortatix.Tortatix.Connection,
      tortatix.Tortatix.Response> getInitConnectionMethod;

  /**
   * Unary InitConnection descriptor with a Connection request and a Response reply, at path
   * "tortatix.TortaTixRpc/InitConnection".
   */
  public static io.grpc.MethodDescriptor<tortatix.Tortatix.Connection,
      tortatix.Tortatix.Response> getInitConnectionMethod() {
    io.grpc.MethodDescriptor<tortatix.Tortatix.Connection, tortatix.Tortatix.Response> getInitConnectionMethod;
    if ((getInitConnectionMethod = TortaTixRpcGrpc.getInitConnectionMethod) == null) {
      synchronized (TortaTixRpcGrpc.class) {
        if ((getInitConnectionMethod = TortaTixRpcGrpc.getInitConnectionMethod) == null) {
          TortaTixRpcGrpc.getInitConnectionMethod = getInitConnectionMethod = 
              io.grpc.MethodDescriptor.<tortatix.Tortatix.Connection, tortatix.Tortatix.Response>newBuilder()
              .setType(io.grpc.MethodDescriptor.MethodType.UNARY)
              .setFullMethodName(generateFullMethodName(
                  "tortatix.TortaTixRpc", "InitConnection"))
              .setSampledToLocalTracing(true)
              .setRequestMarshaller(io.grpc.protobuf.lite.ProtoLiteUtils.marshaller(
                  tortatix.Tortatix.Connection.getDefaultInstance()))
              .setResponseMarshaller(io.grpc.protobuf.lite.ProtoLiteUtils.marshaller(
                  tortatix.Tortatix.Response.getDefaultInstance()))
              .build();
        }
      }
    }
    return getInitConnectionMethod;
  }

  /**
   * LocalGetConnection descriptor cache.
   */
  private static volatile io.grpc.MethodDescriptor<com.google.protobuf.Empty,
      tortatix.Tortatix.Connection> getLocalGetConnectionMethod;

  /**
   * SERVER_STREAMING LocalGetConnection descriptor with an Empty request and a stream of
   * Connection replies, at path "tortatix.TortaTixRpc/LocalGetConnection". Connection travels as
   * the request in InitConnection and as streamed replies here. Its id 31 places it in the
   * request-taking dispatch group.
   */
  public static io.grpc.MethodDescriptor<com.google.protobuf.Empty,
      tortatix.Tortatix.Connection> getLocalGetConnectionMethod() {
    io.grpc.MethodDescriptor<com.google.protobuf.Empty, tortatix.Tortatix.Connection> getLocalGetConnectionMethod;
    if ((getLocalGetConnectionMethod = TortaTixRpcGrpc.getLocalGetConnectionMethod) == null) {
      synchronized (TortaTixRpcGrpc.class) {
        if ((getLocalGetConnectionMethod = TortaTixRpcGrpc.getLocalGetConnectionMethod) == null) {
          TortaTixRpcGrpc.getLocalGetConnectionMethod = getLocalGetConnectionMethod = 
              io.grpc.MethodDescriptor.<com.google.protobuf.Empty, tortatix.Tortatix.Connection>newBuilder()
              .setType(io.grpc.MethodDescriptor.MethodType.SERVER_STREAMING)
              .setFullMethodName(generateFullMethodName(
                  "tortatix.TortaTixRpc", "LocalGetConnection"))
              .setSampledToLocalTracing(true)
              .setRequestMarshaller(io.grpc.protobuf.lite.ProtoLiteUtils.marshaller(
                  com.google.protobuf.Empty.getDefaultInstance()))
              .setResponseMarshaller(io.grpc.protobuf.lite.ProtoLiteUtils.marshaller(
                  tortatix.Tortatix.Connection.getDefaultInstance()))
              .build();
        }
      }
    }
    return getLocalGetConnectionMethod;
  }

  /**
   * LocalRunTestStream descriptor cache.
   */
  private static volatile io.grpc.MethodDescriptor<tortatix.Tortatix.RmtCmdResp,
      tortatix.Tortatix.RmtCmdReq> getLocalRunTestStreamMethod;

  /**
   * BIDI_STREAMING LocalRunTestStream, the only bidirectional method here. The client sends
   * RmtCmdResp and receives RmtCmdReq, the reverse of RemoteRunTestCmd's unary types. Each side
   * may send independently until it half-closes. Only the async stub exposes it, and its id is 37.
   */
  public static io.grpc.MethodDescriptor<tortatix.Tortatix.RmtCmdResp,
      tortatix.Tortatix.RmtCmdReq> getLocalRunTestStreamMethod() {
    io.grpc.MethodDescriptor<tortatix.Tortatix.RmtCmdResp, tortatix.Tortatix.RmtCmdReq> getLocalRunTestStreamMethod;
    if ((getLocalRunTestStreamMethod = TortaTixRpcGrpc.getLocalRunTestStreamMethod) == null) {
      synchronized (TortaTixRpcGrpc.class) {
        if ((getLocalRunTestStreamMethod = TortaTixRpcGrpc.getLocalRunTestStreamMethod) == null) {
          TortaTixRpcGrpc.getLocalRunTestStreamMethod = getLocalRunTestStreamMethod = 
              io.grpc.MethodDescriptor.<tortatix.Tortatix.RmtCmdResp, tortatix.Tortatix.RmtCmdReq>newBuilder()
              .setType(io.grpc.MethodDescriptor.MethodType.BIDI_STREAMING)
              .setFullMethodName(generateFullMethodName(
                  "tortatix.TortaTixRpc", "LocalRunTestStream"))
              .setSampledToLocalTracing(true)
              .setRequestMarshaller(io.grpc.protobuf.lite.ProtoLiteUtils.marshaller(
                  tortatix.Tortatix.RmtCmdResp.getDefaultInstance()))
              .setResponseMarshaller(io.grpc.protobuf.lite.ProtoLiteUtils.marshaller(
                  tortatix.Tortatix.RmtCmdReq.getDefaultInstance()))
              .build();
        }
      }
    }
    return getLocalRunTestStreamMethod;
  }

  /**
   * LocalGetTestCmd descriptor cache.
   */
  private static volatile io.grpc.MethodDescriptor<com.google.protobuf.Empty,
      tortatix.Tortatix.RmtCmdReq> getLocalGetTestCmdMethod;

  /**
   * Unary LocalGetTestCmd descriptor with an Empty request and an RmtCmdReq reply, at path
   * "tortatix.TortaTixRpc/LocalGetTestCmd".
   */
  public static io.grpc.MethodDescriptor<com.google.protobuf.Empty,
      tortatix.Tortatix.RmtCmdReq> getLocalGetTestCmdMethod() {
    io.grpc.MethodDescriptor<com.google.protobuf.Empty, tortatix.Tortatix.RmtCmdReq> getLocalGetTestCmdMethod;
    if ((getLocalGetTestCmdMethod = TortaTixRpcGrpc.getLocalGetTestCmdMethod) == null) {
      synchronized (TortaTixRpcGrpc.class) {
        if ((getLocalGetTestCmdMethod = TortaTixRpcGrpc.getLocalGetTestCmdMethod) == null) {
          TortaTixRpcGrpc.getLocalGetTestCmdMethod = getLocalGetTestCmdMethod = 
              io.grpc.MethodDescriptor.<com.google.protobuf.Empty, tortatix.Tortatix.RmtCmdReq>newBuilder()
              .setType(io.grpc.MethodDescriptor.MethodType.UNARY)
              .setFullMethodName(generateFullMethodName(
                  "tortatix.TortaTixRpc", "LocalGetTestCmd"))
              .setSampledToLocalTracing(true)
              .setRequestMarshaller(io.grpc.protobuf.lite.ProtoLiteUtils.marshaller(
                  com.google.protobuf.Empty.getDefaultInstance()))
              .setResponseMarshaller(io.grpc.protobuf.lite.ProtoLiteUtils.marshaller(
                  tortatix.Tortatix.RmtCmdReq.getDefaultInstance()))
              .build();
        }
      }
    }
    return getLocalGetTestCmdMethod;
  }

  /**
   * LocalSendTestResp descriptor cache.
   */
  private static volatile io.grpc.MethodDescriptor<tortatix.Tortatix.RmtCmdResp,
      tortatix.Tortatix.Response> getLocalSendTestRespMethod;

  /**
   * Unary LocalSendTestResp descriptor with an RmtCmdResp request and a Response reply, at path
   * "tortatix.TortaTixRpc/LocalSendTestResp". Together with LocalGetTestCmd it moves the same
   * message types as LocalRunTestStream, one message per call.
   */
  public static io.grpc.MethodDescriptor<tortatix.Tortatix.RmtCmdResp,
      tortatix.Tortatix.Response> getLocalSendTestRespMethod() {
    io.grpc.MethodDescriptor<tortatix.Tortatix.RmtCmdResp, tortatix.Tortatix.Response> getLocalSendTestRespMethod;
    if ((getLocalSendTestRespMethod = TortaTixRpcGrpc.getLocalSendTestRespMethod) == null) {
      synchronized (TortaTixRpcGrpc.class) {
        if ((getLocalSendTestRespMethod = TortaTixRpcGrpc.getLocalSendTestRespMethod) == null) {
          TortaTixRpcGrpc.getLocalSendTestRespMethod = getLocalSendTestRespMethod = 
              io.grpc.MethodDescriptor.<tortatix.Tortatix.RmtCmdResp, tortatix.Tortatix.Response>newBuilder()
              .setType(io.grpc.MethodDescriptor.MethodType.UNARY)
              .setFullMethodName(generateFullMethodName(
                  "tortatix.TortaTixRpc", "LocalSendTestResp"))
              .setSampledToLocalTracing(true)
              .setRequestMarshaller(io.grpc.protobuf.lite.ProtoLiteUtils.marshaller(
                  tortatix.Tortatix.RmtCmdResp.getDefaultInstance()))
              .setResponseMarshaller(io.grpc.protobuf.lite.ProtoLiteUtils.marshaller(
                  tortatix.Tortatix.Response.getDefaultInstance()))
              .build();
        }
      }
    }
    return getLocalSendTestRespMethod;
  }

  /**
   * RunSystemTestCmd descriptor cache.
   */
  private static volatile io.grpc.MethodDescriptor<tortatix.Tortatix.SystemTestCmd,
      tortatix.Tortatix.SystemTestResp> getRunSystemTestCmdMethod;

  /**
   * Unary RunSystemTestCmd descriptor with a SystemTestCmd request and a SystemTestResp reply, at
   * path "tortatix.TortaTixRpc/RunSystemTestCmd". It is the last method added in
   * getServiceDescriptor and has the highest request-taking id, 34.
   */
  public static io.grpc.MethodDescriptor<tortatix.Tortatix.SystemTestCmd,
      tortatix.Tortatix.SystemTestResp> getRunSystemTestCmdMethod() {
    io.grpc.MethodDescriptor<tortatix.Tortatix.SystemTestCmd, tortatix.Tortatix.SystemTestResp> getRunSystemTestCmdMethod;
    if ((getRunSystemTestCmdMethod = TortaTixRpcGrpc.getRunSystemTestCmdMethod) == null) {
      synchronized (TortaTixRpcGrpc.class) {
        if ((getRunSystemTestCmdMethod = TortaTixRpcGrpc.getRunSystemTestCmdMethod) == null) {
          TortaTixRpcGrpc.getRunSystemTestCmdMethod = getRunSystemTestCmdMethod = 
              io.grpc.MethodDescriptor.<tortatix.Tortatix.SystemTestCmd, tortatix.Tortatix.SystemTestResp>newBuilder()
              .setType(io.grpc.MethodDescriptor.MethodType.UNARY)
              .setFullMethodName(generateFullMethodName(
                  "tortatix.TortaTixRpc", "RunSystemTestCmd"))
              .setSampledToLocalTracing(true)
              .setRequestMarshaller(io.grpc.protobuf.lite.ProtoLiteUtils.marshaller(
                  tortatix.Tortatix.SystemTestCmd.getDefaultInstance()))
              .setResponseMarshaller(io.grpc.protobuf.lite.ProtoLiteUtils.marshaller(
                  tortatix.Tortatix.SystemTestResp.getDefaultInstance()))
              .build();
        }
      }
    }
    return getRunSystemTestCmdMethod;
  }

  /**
   * Creates a new async stub that supports all call types for the service
   */
  public static TortaTixRpcStub newStub(io.grpc.Channel channel) {
    // The anonymous factory lets AbstractStub.newStub create the stub through its private
    // constructor with default CallOptions. Deadlines and other options are added later through
    // the inherited with-methods, each of which returns a new stub.
    io.grpc.stub.AbstractStub.StubFactory<TortaTixRpcStub> factory =
      new io.grpc.stub.AbstractStub.StubFactory<TortaTixRpcStub>() {
        // Called by the library with the channel and the options to wrap.
        @java.lang.Override
        public TortaTixRpcStub newStub(io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
          return new TortaTixRpcStub(channel, callOptions);
        }
      };
    // Each method called on the returned stub opens a new ClientCall on this channel.
    return TortaTixRpcStub.newStub(factory, channel);
  }

  /**
   * Creates a new blocking-style stub that supports unary and streaming output calls on the service
   */
  public static TortaTixRpcBlockingStub newBlockingStub(
      io.grpc.Channel channel) {
    // Its methods hold the calling thread until the reply arrives, or for server streams until
    // each iterator step.
    io.grpc.stub.AbstractStub.StubFactory<TortaTixRpcBlockingStub> factory =
      new io.grpc.stub.AbstractStub.StubFactory<TortaTixRpcBlockingStub>() {
        @java.lang.Override
        public TortaTixRpcBlockingStub newStub(io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
          return new TortaTixRpcBlockingStub(channel, callOptions);
        }
      };
    // Created with default CallOptions, like the async stub.
    return TortaTixRpcBlockingStub.newStub(factory, channel);
  }

  /**
   * Creates a new ListenableFuture-style stub that supports unary calls on the service
   */
  public static TortaTixRpcFutureStub newFutureStub(
      io.grpc.Channel channel) {
    // This stub has unary methods only, since a single ListenableFuture holds exactly one reply.
    io.grpc.stub.AbstractStub.StubFactory<TortaTixRpcFutureStub> factory =
      new io.grpc.stub.AbstractStub.StubFactory<TortaTixRpcFutureStub>() {
        @java.lang.Override
        public TortaTixRpcFutureStub newStub(io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
          return new TortaTixRpcFutureStub(channel, callOptions);
        }
      };
    // Created with default CallOptions; with-methods return copies through build.
    return TortaTixRpcFutureStub.newStub(factory, channel);
  }

  /**
   * Server-side base class: subclass it and override the methods to serve. Any method left as it
   * is answers UNIMPLEMENTED. An instance is registered with a server through bindService.
   */
  public static abstract class TortaTixRpcImplBase implements io.grpc.BindableService {

    /**
     * Default for SendWifiInfo: asyncUnimplementedUnaryCall ends the call with status
     * UNIMPLEMENTED through responseObserver. An override receives the parsed WifiInfo and must
     * finish with one onNext and then onCompleted, or with onError.
     */
    public void sendWifiInfo(tortatix.Tortatix.WifiInfo request,
        io.grpc.stub.StreamObserver<tortatix.Tortatix.Response> responseObserver) {
      asyncUnimplementedUnaryCall(getSendWifiInfoMethod(), responseObserver);
    }

    /**
     * Default for SendHandshakeAck. The request is always an Empty message, so an override has
     * nothing to read from it and answers with one Response.
     */
    public void sendHandshakeAck(com.google.protobuf.Empty request,
        io.grpc.stub.StreamObserver<tortatix.Tortatix.Response> responseObserver) {
      asyncUnimplementedUnaryCall(getSendHandshakeAckMethod(), responseObserver);
    }

    /**
     * Default for RequestQR. An override answers with one QRInfo, the only reply of that type in
     * the service.
     */
    public void requestQR(com.google.protobuf.Empty request,
        io.grpc.stub.StreamObserver<tortatix.Tortatix.QRInfo> responseObserver) {
      asyncUnimplementedUnaryCall(getRequestQRMethod(), responseObserver);
    }

    /**
     * Default for SendOTP. An override receives the OTP message and answers with a Response.
     */
    public void sendOTP(tortatix.Tortatix.OTP request,
        io.grpc.stub.StreamObserver<tortatix.Tortatix.Response> responseObserver) {
      asyncUnimplementedUnaryCall(getSendOTPMethod(), responseObserver);
    }

    /**
     * Default for Init, the server method behind path "tortatix.TortaTixRpc/Init", whose request
     * type is Register.
     */
    public void init(tortatix.Tortatix.Register request,
        io.grpc.stub.StreamObserver<tortatix.Tortatix.Response> responseObserver) {
      asyncUnimplementedUnaryCall(getInitMethod(), responseObserver);
    }

    /**
     * Default for Deinit. Several methods share its Empty-to-Response shape, so it is reached only
     * through its own path and id 5.
     */
    public void deinit(com.google.protobuf.Empty request,
        io.grpc.stub.StreamObserver<tortatix.Tortatix.Response> responseObserver) {
      asyncUnimplementedUnaryCall(getDeinitMethod(), responseObserver);
    }

    /**
     * Default for ReadCanFrame. An override sends a single CANPacket, unlike readCanStream and
     * canDumpStream, which may send many.
     */
    public void readCanFrame(com.google.protobuf.Empty request,
        io.grpc.stub.StreamObserver<tortatix.Tortatix.CANPacket> responseObserver) {
      asyncUnimplementedUnaryCall(getReadCanFrameMethod(), responseObserver);
    }

    /**
     * Default for WriteCanFrame. An override gets one CANPacket per call, while writeCanStream
     * receives many packets on one call.
     */
    public void writeCanFrame(tortatix.Tortatix.CANPacket request,
        io.grpc.stub.StreamObserver<tortatix.Tortatix.Response> responseObserver) {
      asyncUnimplementedUnaryCall(getWriteCanFrameMethod(), responseObserver);
    }

    /**
     * Default for ReadCanStream. The unary unimplemented helper also works for a server stream
     * because it only closes responseObserver with UNIMPLEMENTED. An override may call onNext any
     * number of times, including zero, before onCompleted.
     */
    public void readCanStream(com.google.protobuf.Empty request,
        io.grpc.stub.StreamObserver<tortatix.Tortatix.CANPacket> responseObserver) {
      asyncUnimplementedUnaryCall(getReadCanStreamMethod(), responseObserver);
    }

    /**
     * Default for WriteCanStream: the call is closed with UNIMPLEMENTED and an observer that does
     * nothing is returned for incoming CANPackets. An override returns its own observer, which the
     * library feeds each packet and then onCompleted. The single Response goes out on
     * responseObserver.
     */
    public io.grpc.stub.StreamObserver<tortatix.Tortatix.CANPacket> writeCanStream(
        io.grpc.stub.StreamObserver<tortatix.Tortatix.Response> responseObserver) {
      return asyncUnimplementedStreamingCall(getWriteCanStreamMethod(), responseObserver);
    }

    /**
     * Default for CanDumpStream, which has the same Empty-to-CANPacket-stream shape as
     * readCanStream. Overriding one of them does not serve the other, since each has its own path
     * and id.
     */
    public void canDumpStream(com.google.protobuf.Empty request,
        io.grpc.stub.StreamObserver<tortatix.Tortatix.CANPacket> responseObserver) {
      asyncUnimplementedUnaryCall(getCanDumpStreamMethod(), responseObserver);
    }

    /**
     * Default for GetVehicleOperationMode. Its reply type VehicleOperationMode is the request type
     * of setVehicleOperationMode.
     */
    public void getVehicleOperationMode(com.google.protobuf.Empty request,
        io.grpc.stub.StreamObserver<tortatix.Tortatix.VehicleOperationMode> responseObserver) {
      asyncUnimplementedUnaryCall(getGetVehicleOperationModeMethod(), responseObserver);
    }

    /**
     * Default for SetVehicleOperationMode. The request carries a VehicleOperationMode and the
     * reply is a generic Response.
     */
    public void setVehicleOperationMode(tortatix.Tortatix.VehicleOperationMode request,
        io.grpc.stub.StreamObserver<tortatix.Tortatix.Response> responseObserver) {
      asyncUnimplementedUnaryCall(getSetVehicleOperationModeMethod(), responseObserver);
    }

    /**
     * Default for SwUpdateFileClearCache, a unary method from Empty to Response.
     */
    public void swUpdateFileClearCache(com.google.protobuf.Empty request,
        io.grpc.stub.StreamObserver<tortatix.Tortatix.Response> responseObserver) {
      asyncUnimplementedUnaryCall(getSwUpdateFileClearCacheMethod(), responseObserver);
    }

    /**
     * Default for SwUpdateFileTransferMeta, with a SwUpdateFileMetadataReq in and a generic
     * Response out.
     */
    public void swUpdateFileTransferMeta(tortatix.Tortatix.SwUpdateFileMetadataReq request,
        io.grpc.stub.StreamObserver<tortatix.Tortatix.Response> responseObserver) {
      asyncUnimplementedUnaryCall(getSwUpdateFileTransferMetaMethod(), responseObserver);
    }

    /**
     * Default for the client-streaming SwUpdateFileTransfer: it fails the call with UNIMPLEMENTED
     * and returns a chunk observer that does nothing. An override returns an observer for the
     * SwUpdateFileChunk stream and sends one SwUpdateFileMetadataResp once the stream has ended.
     */
    public io.grpc.stub.StreamObserver<tortatix.Tortatix.SwUpdateFileChunk> swUpdateFileTransfer(
        io.grpc.stub.StreamObserver<tortatix.Tortatix.SwUpdateFileMetadataResp> responseObserver) {
      return asyncUnimplementedStreamingCall(getSwUpdateFileTransferMethod(), responseObserver);
    }

    /**
     * Default for SwUpdateTriggerUpgrade, with a SwUpdateTriggerCmd in and a Response out.
     */
    public void swUpdateTriggerUpgrade(tortatix.Tortatix.SwUpdateTriggerCmd request,
        io.grpc.stub.StreamObserver<tortatix.Tortatix.Response> responseObserver) {
      asyncUnimplementedUnaryCall(getSwUpdateTriggerUpgradeMethod(), responseObserver);
    }

    /**
     * Default for SwUpdateCheckStatus, which answers with a SwUpdateStatus.
     */
    public void swUpdateCheckStatus(com.google.protobuf.Empty request,
        io.grpc.stub.StreamObserver<tortatix.Tortatix.SwUpdateStatus> responseObserver) {
      asyncUnimplementedUnaryCall(getSwUpdateCheckStatusMethod(), responseObserver);
    }

    /**
     * Default for SwUpdateTestSetStatus, which receives a SwUpdateStatus as its request.
     */
    public void swUpdateTestSetStatus(tortatix.Tortatix.SwUpdateStatus request,
        io.grpc.stub.StreamObserver<tortatix.Tortatix.Response> responseObserver) {
      asyncUnimplementedUnaryCall(getSwUpdateTestSetStatusMethod(), responseObserver);
    }

    /**
     * Default for GetSwVersion. It has the same types as getAospVersion and is told apart only by
     * path and id.
     */
    public void getSwVersion(com.google.protobuf.Empty request,
        io.grpc.stub.StreamObserver<tortatix.Tortatix.Response> responseObserver) {
      asyncUnimplementedUnaryCall(getGetSwVersionMethod(), responseObserver);
    }

    /**
     * Default for GetAospVersion, Empty in and Response out.
     */
    public void getAospVersion(com.google.protobuf.Empty request,
        io.grpc.stub.StreamObserver<tortatix.Tortatix.Response> responseObserver) {
      asyncUnimplementedUnaryCall(getGetAospVersionMethod(), responseObserver);
    }

    /**
     * Default for GenerateCerts, Empty in and Response out.
     */
    public void generateCerts(com.google.protobuf.Empty request,
        io.grpc.stub.StreamObserver<tortatix.Tortatix.Response> responseObserver) {
      asyncUnimplementedUnaryCall(getGenerateCertsMethod(), responseObserver);
    }

    /**
     * Default for RegisterInstallCerts, Empty in and Response out.
     */
    public void registerInstallCerts(com.google.protobuf.Empty request,
        io.grpc.stub.StreamObserver<tortatix.Tortatix.Response> responseObserver) {
      asyncUnimplementedUnaryCall(getRegisterInstallCertsMethod(), responseObserver);
    }

    /**
     * Default for ValidateCerts, Empty in and Response out.
     */
    public void validateCerts(com.google.protobuf.Empty request,
        io.grpc.stub.StreamObserver<tortatix.Tortatix.Response> responseObserver) {
      asyncUnimplementedUnaryCall(getValidateCertsMethod(), responseObserver);
    }

    /**
     * Default for RegisterNavigation, which receives a NavigationConfig.
     */
    public void registerNavigation(tortatix.Tortatix.NavigationConfig request,
        io.grpc.stub.StreamObserver<tortatix.Tortatix.Response> responseObserver) {
      asyncUnimplementedUnaryCall(getRegisterNavigationMethod(), responseObserver);
    }

    /**
     * Default for ProvisionVin, which receives a Vin message.
     */
    public void provisionVin(tortatix.Tortatix.Vin request,
        io.grpc.stub.StreamObserver<tortatix.Tortatix.Response> responseObserver) {
      asyncUnimplementedUnaryCall(getProvisionVinMethod(), responseObserver);
    }

    /**
     * Default for ProvisionConfig, which receives a Config message.
     */
    public void provisionConfig(tortatix.Tortatix.Config request,
        io.grpc.stub.StreamObserver<tortatix.Tortatix.Response> responseObserver) {
      asyncUnimplementedUnaryCall(getProvisionConfigMethod(), responseObserver);
    }

    /**
     * Default for GetVehicleIdentifiers, which answers with VehicleIdentifiers.
     */
    public void getVehicleIdentifiers(com.google.protobuf.Empty request,
        io.grpc.stub.StreamObserver<tortatix.Tortatix.VehicleIdentifiers> responseObserver) {
      asyncUnimplementedUnaryCall(getGetVehicleIdentifiersMethod(), responseObserver);
    }

    /**
     * Default for ConfigUpdate, which answers with ConfigUpdateResp rather than the generic
     * Response.
     */
    public void configUpdate(com.google.protobuf.Empty request,
        io.grpc.stub.StreamObserver<tortatix.Tortatix.ConfigUpdateResp> responseObserver) {
      asyncUnimplementedUnaryCall(getConfigUpdateMethod(), responseObserver);
    }

    /**
     * Default for RemoveWifiCredentials, Empty in and Response out.
     */
    public void removeWifiCredentials(com.google.protobuf.Empty request,
        io.grpc.stub.StreamObserver<tortatix.Tortatix.Response> responseObserver) {
      asyncUnimplementedUnaryCall(getRemoveWifiCredentialsMethod(), responseObserver);
    }

    /**
     * Default for ScooterModeChange, Empty in and Response out.
     */
    public void scooterModeChange(com.google.protobuf.Empty request,
        io.grpc.stub.StreamObserver<tortatix.Tortatix.Response> responseObserver) {
      asyncUnimplementedUnaryCall(getScooterModeChangeMethod(), responseObserver);
    }

    /**
     * Default for RemoteRunTestCmd, with one RmtCmdReq in and one RmtCmdResp out per call.
     */
    public void remoteRunTestCmd(tortatix.Tortatix.RmtCmdReq request,
        io.grpc.stub.StreamObserver<tortatix.Tortatix.RmtCmdResp> responseObserver) {
      asyncUnimplementedUnaryCall(getRemoteRunTestCmdMethod(), responseObserver);
    }

    /**
     * Default for InitConnection, which receives a Connection.
     */
    public void initConnection(tortatix.Tortatix.Connection request,
        io.grpc.stub.StreamObserver<tortatix.Tortatix.Response> responseObserver) {
      asyncUnimplementedUnaryCall(getInitConnectionMethod(), responseObserver);
    }

    /**
     * Default for the server-streaming LocalGetConnection. An override may push many Connection
     * messages before it completes.
     */
    public void localGetConnection(com.google.protobuf.Empty request,
        io.grpc.stub.StreamObserver<tortatix.Tortatix.Connection> responseObserver) {
      asyncUnimplementedUnaryCall(getLocalGetConnectionMethod(), responseObserver);
    }

    /**
     * Default for the bidirectional LocalRunTestStream: it closes the call with UNIMPLEMENTED and
     * returns an observer that does nothing. An override returns an observer that receives
     * RmtCmdResp messages, and it may write RmtCmdReq messages to responseObserver at any time
     * until it completes.
     */
    public io.grpc.stub.StreamObserver<tortatix.Tortatix.RmtCmdResp> localRunTestStream(
        io.grpc.stub.StreamObserver<tortatix.Tortatix.RmtCmdReq> responseObserver) {
      return asyncUnimplementedStreamingCall(getLocalRunTestStreamMethod(), responseObserver);
    }

    /**
     * Default for LocalGetTestCmd, which replies with an RmtCmdReq.
     */
    public void localGetTestCmd(com.google.protobuf.Empty request,
        io.grpc.stub.StreamObserver<tortatix.Tortatix.RmtCmdReq> responseObserver) {
      asyncUnimplementedUnaryCall(getLocalGetTestCmdMethod(), responseObserver);
    }

    /**
     * Default for LocalSendTestResp, which receives an RmtCmdResp.
     */
    public void localSendTestResp(tortatix.Tortatix.RmtCmdResp request,
        io.grpc.stub.StreamObserver<tortatix.Tortatix.Response> responseObserver) {
      asyncUnimplementedUnaryCall(getLocalSendTestRespMethod(), responseObserver);
    }

    /**
     * Default for RunSystemTestCmd, with a SystemTestCmd in and a SystemTestResp out.
     */
    public void runSystemTestCmd(tortatix.Tortatix.SystemTestCmd request,
        io.grpc.stub.StreamObserver<tortatix.Tortatix.SystemTestResp> responseObserver) {
      asyncUnimplementedUnaryCall(getRunSystemTestCmdMethod(), responseObserver);
    }

    /**
     * Final, so subclasses cannot change the wiring. Each descriptor is paired with the
     * ServerCalls adapter for its type and a MethodHandlers that carries this instance and the
     * method id. The descriptors come from the same getters that getServiceDescriptor uses, so the
     * builder's check that each bound method is the very instance in the service descriptor
     * passes. Adding a method to one builder but not the other makes build throw.
     */
    @java.lang.Override public final io.grpc.ServerServiceDefinition bindService() {
      // The builder rejects a second registration of the same full method name. For example, two
      // addMethod calls for "tortatix.TortaTixRpc/Init" would fail before the server starts.
      return io.grpc.ServerServiceDefinition.builder(getServiceDescriptor())
          .addMethod(
            getSendWifiInfoMethod(),
            asyncUnaryCall(
              new MethodHandlers<
                tortatix.Tortatix.WifiInfo,
                tortatix.Tortatix.Response>(
                  this, METHODID_SEND_WIFI_INFO)))
          .addMethod(
            getSendHandshakeAckMethod(),
            asyncUnaryCall(
              new MethodHandlers<
                com.google.protobuf.Empty,
                tortatix.Tortatix.Response>(
                  this, METHODID_SEND_HANDSHAKE_ACK)))
          .addMethod(
            getRequestQRMethod(),
            asyncUnaryCall(
              new MethodHandlers<
                com.google.protobuf.Empty,
                tortatix.Tortatix.QRInfo>(
                  this, METHODID_REQUEST_QR)))
          .addMethod(
            getSendOTPMethod(),
            asyncUnaryCall(
              new MethodHandlers<
                tortatix.Tortatix.OTP,
                tortatix.Tortatix.Response>(
                  this, METHODID_SEND_OTP)))
          .addMethod(
            getInitMethod(),
            asyncUnaryCall(
              new MethodHandlers<
                tortatix.Tortatix.Register,
                tortatix.Tortatix.Response>(
                  this, METHODID_INIT)))
          .addMethod(
            getDeinitMethod(),
            asyncUnaryCall(
              new MethodHandlers<
                com.google.protobuf.Empty,
                tortatix.Tortatix.Response>(
                  this, METHODID_DEINIT)))
          .addMethod(
            getReadCanFrameMethod(),
            asyncUnaryCall(
              new MethodHandlers<
                com.google.protobuf.Empty,
                tortatix.Tortatix.CANPacket>(
                  this, METHODID_READ_CAN_FRAME)))
          .addMethod(
            getWriteCanFrameMethod(),
            asyncUnaryCall(
              new MethodHandlers<
                tortatix.Tortatix.CANPacket,
                tortatix.Tortatix.Response>(
                  this, METHODID_WRITE_CAN_FRAME)))
          .addMethod(
            getReadCanStreamMethod(),
            asyncServerStreamingCall(
              new MethodHandlers<
                com.google.protobuf.Empty,
                tortatix.Tortatix.CANPacket>(
                  this, METHODID_READ_CAN_STREAM)))
          .addMethod(
            getWriteCanStreamMethod(),
            asyncClientStreamingCall(
              new MethodHandlers<
                tortatix.Tortatix.CANPacket,
                tortatix.Tortatix.Response>(
                  this, METHODID_WRITE_CAN_STREAM)))
          .addMethod(
            getCanDumpStreamMethod(),
            asyncServerStreamingCall(
              new MethodHandlers<
                com.google.protobuf.Empty,
                tortatix.Tortatix.CANPacket>(
                  this, METHODID_CAN_DUMP_STREAM)))
          .addMethod(
            getGetVehicleOperationModeMethod(),
            asyncUnaryCall(
              new MethodHandlers<
                com.google.protobuf.Empty,
                tortatix.Tortatix.VehicleOperationMode>(
                  this, METHODID_GET_VEHICLE_OPERATION_MODE)))
          .addMethod(
            getSetVehicleOperationModeMethod(),
            asyncUnaryCall(
              new MethodHandlers<
                tortatix.Tortatix.VehicleOperationMode,
                tortatix.Tortatix.Response>(
                  this, METHODID_SET_VEHICLE_OPERATION_MODE)))
          .addMethod(
            getSwUpdateFileClearCacheMethod(),
            asyncUnaryCall(
              new MethodHandlers<
                com.google.protobuf.Empty,
                tortatix.Tortatix.Response>(
                  this, METHODID_SW_UPDATE_FILE_CLEAR_CACHE)))
          .addMethod(
            getSwUpdateFileTransferMetaMethod(),
            asyncUnaryCall(
              new MethodHandlers<
                tortatix.Tortatix.SwUpdateFileMetadataReq,
                tortatix.Tortatix.Response>(
                  this, METHODID_SW_UPDATE_FILE_TRANSFER_META)))
          .addMethod(
            getSwUpdateFileTransferMethod(),
            asyncClientStreamingCall(
              new MethodHandlers<
                tortatix.Tortatix.SwUpdateFileChunk,
                tortatix.Tortatix.SwUpdateFileMetadataResp>(
                  this, METHODID_SW_UPDATE_FILE_TRANSFER)))
          .addMethod(
            getSwUpdateTriggerUpgradeMethod(),
            asyncUnaryCall(
              new MethodHandlers<
                tortatix.Tortatix.SwUpdateTriggerCmd,
                tortatix.Tortatix.Response>(
                  this, METHODID_SW_UPDATE_TRIGGER_UPGRADE)))
          .addMethod(
            getSwUpdateCheckStatusMethod(),
            asyncUnaryCall(
              new MethodHandlers<
                com.google.protobuf.Empty,
                tortatix.Tortatix.SwUpdateStatus>(
                  this, METHODID_SW_UPDATE_CHECK_STATUS)))
          .addMethod(
            getSwUpdateTestSetStatusMethod(),
            asyncUnaryCall(
              new MethodHandlers<
                tortatix.Tortatix.SwUpdateStatus,
                tortatix.Tortatix.Response>(
                  this, METHODID_SW_UPDATE_TEST_SET_STATUS)))
          .addMethod(
            getGetSwVersionMethod(),
            asyncUnaryCall(
              new MethodHandlers<
                com.google.protobuf.Empty,
                tortatix.Tortatix.Response>(
                  this, METHODID_GET_SW_VERSION)))
          .addMethod(
            getGetAospVersionMethod(),
            asyncUnaryCall(
              new MethodHandlers<
                com.google.protobuf.Empty,
                tortatix.Tortatix.Response>(
                  this, METHODID_GET_AOSP_VERSION)))
          .addMethod(
            getGenerateCertsMethod(),
            asyncUnaryCall(
              new MethodHandlers<
                com.google.protobuf.Empty,
                tortatix.Tortatix.Response>(
                  this, METHODID_GENERATE_CERTS)))
          .addMethod(
            getRegisterInstallCertsMethod(),
            asyncUnaryCall(
              new MethodHandlers<
                com.google.protobuf.Empty,
                tortatix.Tortatix.Response>(
                  this, METHODID_REGISTER_INSTALL_CERTS)))
          .addMethod(
            getValidateCertsMethod(),
            asyncUnaryCall(
              new MethodHandlers<
                com.google.protobuf.Empty,
                tortatix.Tortatix.Response>(
                  this, METHODID_VALIDATE_CERTS)))
          .addMethod(
            getRegisterNavigationMethod(),
            asyncUnaryCall(
              new MethodHandlers<
                tortatix.Tortatix.NavigationConfig,
                tortatix.Tortatix.Response>(
                  this, METHODID_REGISTER_NAVIGATION)))
          .addMethod(
            getProvisionVinMethod(),
            asyncUnaryCall(
              new MethodHandlers<
                tortatix.Tortatix.Vin,
                tortatix.Tortatix.Response>(
                  this, METHODID_PROVISION_VIN)))
          .addMethod(
            getProvisionConfigMethod(),
            asyncUnaryCall(
              new MethodHandlers<
                tortatix.Tortatix.Config,
                tortatix.Tortatix.Response>(
                  this, METHODID_PROVISION_CONFIG)))
          .addMethod(
            getGetVehicleIdentifiersMethod(),
            asyncUnaryCall(
              new MethodHandlers<
                com.google.protobuf.Empty,
                tortatix.Tortatix.VehicleIdentifiers>(
                  this, METHODID_GET_VEHICLE_IDENTIFIERS)))
          .addMethod(
            getConfigUpdateMethod(),
            asyncUnaryCall(
              new MethodHandlers<
                com.google.protobuf.Empty,
                tortatix.Tortatix.ConfigUpdateResp>(
                  this, METHODID_CONFIG_UPDATE)))
          .addMethod(
            getRemoveWifiCredentialsMethod(),
            asyncUnaryCall(
              new MethodHandlers<
                com.google.protobuf.Empty,
                tortatix.Tortatix.Response>(
                  this, METHODID_REMOVE_WIFI_CREDENTIALS)))
          .addMethod(
            getScooterModeChangeMethod(),
            asyncUnaryCall(
              new MethodHandlers<
                com.google.protobuf.Empty,
                tortatix.Tortatix.Response>(
                  this, METHODID_SCOOTER_MODE_CHANGE)))
          .addMethod(
            getRemoteRunTestCmdMethod(),
            asyncUnaryCall(
              new MethodHandlers<
                tortatix.Tortatix.RmtCmdReq,
                tortatix.Tortatix.RmtCmdResp>(
                  this, METHODID_REMOTE_RUN_TEST_CMD)))
          .addMethod(
            getInitConnectionMethod(),
            asyncUnaryCall(
              new MethodHandlers<
                tortatix.Tortatix.Connection,
                tortatix.Tortatix.Response>(
                  this, METHODID_INIT_CONNECTION)))
          .addMethod(
            getLocalGetConnectionMethod(),
            asyncServerStreamingCall(
              new MethodHandlers<
                com.google.protobuf.Empty,
                tortatix.Tortatix.Connection>(
                  this, METHODID_LOCAL_GET_CONNECTION)))
          .addMethod(
            getLocalRunTestStreamMethod(),
            asyncBidiStreamingCall(
              new MethodHandlers<
                tortatix.Tortatix.RmtCmdResp,
                tortatix.Tortatix.RmtCmdReq>(
                  this, METHODID_LOCAL_RUN_TEST_STREAM)))
          .addMethod(
            getLocalGetTestCmdMethod(),
            asyncUnaryCall(
              new MethodHandlers<
                com.google.protobuf.Empty,
                tortatix.Tortatix.RmtCmdReq>(
                  this, METHODID_LOCAL_GET_TEST_CMD)))
          .addMethod(
            getLocalSendTestRespMethod(),
            asyncUnaryCall(
              new MethodHandlers<
                tortatix.Tortatix.RmtCmdResp,
                tortatix.Tortatix.Response>(
                  this, METHODID_LOCAL_SEND_TEST_RESP)))
          .addMethod(
            getRunSystemTestCmdMethod(),
            asyncUnaryCall(
              new MethodHandlers<
                tortatix.Tortatix.SystemTestCmd,
                tortatix.Tortatix.SystemTestResp>(
                  this, METHODID_RUN_SYSTEM_TEST_CMD)))
          .build();
    }
  }

  /**
   * Async client stub: every method returns at once and reports through a StreamObserver. Each
   * call opens a new ClientCall with the stub's current CallOptions.
   */
  public static final class TortaTixRpcStub extends io.grpc.stub.AbstractAsyncStub<TortaTixRpcStub> {
    /**
     * Private, so instances come only from newStub or from build.
     */
    private TortaTixRpcStub(
        io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
      super(channel, callOptions);
    }

    /**
     * build is how the inherited with-methods make a copy with new CallOptions, so it must return
     * this same stub type.
     */
    @java.lang.Override
    protected TortaTixRpcStub build(
        io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
      return new TortaTixRpcStub(channel, callOptions);
    }

    /**
     * Sends one WifiInfo and half-closes without waiting. The Response later reaches
     * responseObserver as onNext followed by onCompleted, or a failure arrives as onError.
     */
    public void sendWifiInfo(tortatix.Tortatix.WifiInfo request,
        io.grpc.stub.StreamObserver<tortatix.Tortatix.Response> responseObserver) {
      asyncUnaryCall(
          getChannel().newCall(getSendWifiInfoMethod(), getCallOptions()), request, responseObserver);
    }

    /**
     * Async SendHandshakeAck. The Empty request carries no fields and the single Response arrives
     * on responseObserver.
     */
    public void sendHandshakeAck(com.google.protobuf.Empty request,
        io.grpc.stub.StreamObserver<tortatix.Tortatix.Response> responseObserver) {
      asyncUnaryCall(
          getChannel().newCall(getSendHandshakeAckMethod(), getCallOptions()), request, responseObserver);
    }

    /**
     * Async RequestQR. Either the QRInfo reply or an error reaches responseObserver.
     */
    public void requestQR(com.google.protobuf.Empty request,
        io.grpc.stub.StreamObserver<tortatix.Tortatix.QRInfo> responseObserver) {
      asyncUnaryCall(
          getChannel().newCall(getRequestQRMethod(), getCallOptions()), request, responseObserver);
    }

    /**
     * Async SendOTP with one OTP request and one Response reply.
     */
    public void sendOTP(tortatix.Tortatix.OTP request,
        io.grpc.stub.StreamObserver<tortatix.Tortatix.Response> responseObserver) {
      asyncUnaryCall(
          getChannel().newCall(getSendOTPMethod(), getCallOptions()), request, responseObserver);
    }

    /**
     * Async Init, taking a Register message.
     */
    public void init(tortatix.Tortatix.Register request,
        io.grpc.stub.StreamObserver<tortatix.Tortatix.Response> responseObserver) {
      asyncUnaryCall(
          getChannel().newCall(getInitMethod(), getCallOptions()), request, responseObserver);
    }

    /**
     * Async Deinit with an Empty request.
     */
    public void deinit(com.google.protobuf.Empty request,
        io.grpc.stub.StreamObserver<tortatix.Tortatix.Response> responseObserver) {
      asyncUnaryCall(
          getChannel().newCall(getDeinitMethod(), getCallOptions()), request, responseObserver);
    }

    /**
     * Async single-frame read: exactly one CANPacket is expected on responseObserver.
     */
    public void readCanFrame(com.google.protobuf.Empty request,
        io.grpc.stub.StreamObserver<tortatix.Tortatix.CANPacket> responseObserver) {
      asyncUnaryCall(
          getChannel().newCall(getReadCanFrameMethod(), getCallOptions()), request, responseObserver);
    }

    /**
     * Async single-frame write of one CANPacket, answered with a Response.
     */
    public void writeCanFrame(tortatix.Tortatix.CANPacket request,
        io.grpc.stub.StreamObserver<tortatix.Tortatix.Response> responseObserver) {
      asyncUnaryCall(
          getChannel().newCall(getWriteCanFrameMethod(), getCallOptions()), request, responseObserver);
    }

    /**
     * Async server stream: sends one Empty request, after which responseObserver gets onNext once
     * for each CANPacket until onCompleted or onError.
     */
    public void readCanStream(com.google.protobuf.Empty request,
        io.grpc.stub.StreamObserver<tortatix.Tortatix.CANPacket> responseObserver) {
      asyncServerStreamingCall(
          getChannel().newCall(getReadCanStreamMethod(), getCallOptions()), request, responseObserver);
    }

    /**
     * Returns the observer for outgoing CANPackets. The caller calls onNext for each packet and
     * then onCompleted, after which the server sends its single Response to responseObserver.
     * Calling onError on the returned observer cancels the call.
     */
    public io.grpc.stub.StreamObserver<tortatix.Tortatix.CANPacket> writeCanStream(
        io.grpc.stub.StreamObserver<tortatix.Tortatix.Response> responseObserver) {
      return asyncClientStreamingCall(
          getChannel().newCall(getWriteCanStreamMethod(), getCallOptions()), responseObserver);
    }

    /**
     * Async server stream for CanDumpStream with the same observer pattern as readCanStream.
     */
    public void canDumpStream(com.google.protobuf.Empty request,
        io.grpc.stub.StreamObserver<tortatix.Tortatix.CANPacket> responseObserver) {
      asyncServerStreamingCall(
          getChannel().newCall(getCanDumpStreamMethod(), getCallOptions()), request, responseObserver);
    }

    /**
     * Async GetVehicleOperationMode, which delivers a VehicleOperationMode.
     */
    public void getVehicleOperationMode(com.google.protobuf.Empty request,
        io.grpc.stub.StreamObserver<tortatix.Tortatix.VehicleOperationMode> responseObserver) {
      asyncUnaryCall(
          getChannel().newCall(getGetVehicleOperationModeMethod(), getCallOptions()), request, responseObserver);
    }

    /**
     * Async SetVehicleOperationMode, which sends a VehicleOperationMode.
     */
    public void setVehicleOperationMode(tortatix.Tortatix.VehicleOperationMode request,
        io.grpc.stub.StreamObserver<tortatix.Tortatix.Response> responseObserver) {
      asyncUnaryCall(
          getChannel().newCall(getSetVehicleOperationModeMethod(), getCallOptions()), request, responseObserver);
    }

    /**
     * Async SwUpdateFileClearCache with an Empty request.
     */
    public void swUpdateFileClearCache(com.google.protobuf.Empty request,
        io.grpc.stub.StreamObserver<tortatix.Tortatix.Response> responseObserver) {
      asyncUnaryCall(
          getChannel().newCall(getSwUpdateFileClearCacheMethod(), getCallOptions()), request, responseObserver);
    }

    /**
     * Async SwUpdateFileTransferMeta, which sends a SwUpdateFileMetadataReq.
     */
    public void swUpdateFileTransferMeta(tortatix.Tortatix.SwUpdateFileMetadataReq request,
        io.grpc.stub.StreamObserver<tortatix.Tortatix.Response> responseObserver) {
      asyncUnaryCall(
          getChannel().newCall(getSwUpdateFileTransferMetaMethod(), getCallOptions()), request, responseObserver);
    }

    /**
     * Returns the observer for outgoing SwUpdateFileChunk messages. The server's single
     * SwUpdateFileMetadataResp reaches responseObserver only after the caller calls onCompleted on
     * the returned observer.
     */
    public io.grpc.stub.StreamObserver<tortatix.Tortatix.SwUpdateFileChunk> swUpdateFileTransfer(
        io.grpc.stub.StreamObserver<tortatix.Tortatix.SwUpdateFileMetadataResp> responseObserver) {
      return asyncClientStreamingCall(
          getChannel().newCall(getSwUpdateFileTransferMethod(), getCallOptions()), responseObserver);
    }

    /**
     * Async SwUpdateTriggerUpgrade, which sends a SwUpdateTriggerCmd.
     */
    public void swUpdateTriggerUpgrade(tortatix.Tortatix.SwUpdateTriggerCmd request,
        io.grpc.stub.StreamObserver<tortatix.Tortatix.Response> responseObserver) {
      asyncUnaryCall(
          getChannel().newCall(getSwUpdateTriggerUpgradeMethod(), getCallOptions()), request, responseObserver);
    }

    /**
     * Async SwUpdateCheckStatus, which delivers a SwUpdateStatus.
     */
    public void swUpdateCheckStatus(com.google.protobuf.Empty request,
        io.grpc.stub.StreamObserver<tortatix.Tortatix.SwUpdateStatus> responseObserver) {
      asyncUnaryCall(
          getChannel().newCall(getSwUpdateCheckStatusMethod(), getCallOptions()), request, responseObserver);
    }

    /**
     * Async SwUpdateTestSetStatus, which sends a SwUpdateStatus.
     */
    public void swUpdateTestSetStatus(tortatix.Tortatix.SwUpdateStatus request,
        io.grpc.stub.StreamObserver<tortatix.Tortatix.Response> responseObserver) {
      asyncUnaryCall(
          getChannel().newCall(getSwUpdateTestSetStatusMethod(), getCallOptions()), request, responseObserver);
    }

    /**
     * Async GetSwVersion with an Empty request.
     */
    public void getSwVersion(com.google.protobuf.Empty request,
        io.grpc.stub.StreamObserver<tortatix.Tortatix.Response> responseObserver) {
      asyncUnaryCall(
          getChannel().newCall(getGetSwVersionMethod(), getCallOptions()), request, responseObserver);
    }

    /**
     * Async GetAospVersion with an Empty request.
     */
    public void getAospVersion(com.google.protobuf.Empty request,
        io.grpc.stub.StreamObserver<tortatix.Tortatix.Response> responseObserver) {
      asyncUnaryCall(
          getChannel().newCall(getGetAospVersionMethod(), getCallOptions()), request, responseObserver);
    }

    /**
     * Async GenerateCerts with an Empty request.
     */
    public void generateCerts(com.google.protobuf.Empty request,
        io.grpc.stub.StreamObserver<tortatix.Tortatix.Response> responseObserver) {
      asyncUnaryCall(
          getChannel().newCall(getGenerateCertsMethod(), getCallOptions()), request, responseObserver);
    }

    /**
     * Async RegisterInstallCerts with an Empty request.
     */
    public void registerInstallCerts(com.google.protobuf.Empty request,
        io.grpc.stub.StreamObserver<tortatix.Tortatix.Response> responseObserver) {
      asyncUnaryCall(
          getChannel().newCall(getRegisterInstallCertsMethod(), getCallOptions()), request, responseObserver);
    }

    /**
     * Async ValidateCerts with an Empty request.
     */
    public void validateCerts(com.google.protobuf.Empty request,
        io.grpc.stub.StreamObserver<tortatix.Tortatix.Response> responseObserver) {
      asyncUnaryCall(
          getChannel().newCall(getValidateCertsMethod(), getCallOptions()), request, responseObserver);
    }

    /**
     * Async RegisterNavigation, which sends a NavigationConfig.
     */
    public void registerNavigation(tortatix.Tortatix.NavigationConfig request,
        io.grpc.stub.StreamObserver<tortatix.Tortatix.Response> responseObserver) {
      asyncUnaryCall(
          getChannel().newCall(getRegisterNavigationMethod(), getCallOptions()), request, responseObserver);
    }

    /**
     * Async ProvisionVin, which sends a Vin.
     */
    public void provisionVin(tortatix.Tortatix.Vin request,
        io.grpc.stub.StreamObserver<tortatix.Tortatix.Response> responseObserver) {
      asyncUnaryCall(
          getChannel().newCall(getProvisionVinMethod(), getCallOptions()), request, responseObserver);
    }

    /**
     * Async ProvisionConfig, which sends a Config.
     */
    public void provisionConfig(tortatix.Tortatix.Config request,
        io.grpc.stub.StreamObserver<tortatix.Tortatix.Response> responseObserver) {
      asyncUnaryCall(
          getChannel().newCall(getProvisionConfigMethod(), getCallOptions()), request, responseObserver);
    }

    /**
     * Async GetVehicleIdentifiers, which delivers VehicleIdentifiers.
     */
    public void getVehicleIdentifiers(com.google.protobuf.Empty request,
        io.grpc.stub.StreamObserver<tortatix.Tortatix.VehicleIdentifiers> responseObserver) {
      asyncUnaryCall(
          getChannel().newCall(getGetVehicleIdentifiersMethod(), getCallOptions()), request, responseObserver);
    }

    /**
     * Async ConfigUpdate, which delivers a ConfigUpdateResp.
     */
    public void configUpdate(com.google.protobuf.Empty request,
        io.grpc.stub.StreamObserver<tortatix.Tortatix.ConfigUpdateResp> responseObserver) {
      asyncUnaryCall(
          getChannel().newCall(getConfigUpdateMethod(), getCallOptions()), request, responseObserver);
    }

    /**
     * Async RemoveWifiCredentials with an Empty request.
     */
    public void removeWifiCredentials(com.google.protobuf.Empty request,
        io.grpc.stub.StreamObserver<tortatix.Tortatix.Response> responseObserver) {
      asyncUnaryCall(
          getChannel().newCall(getRemoveWifiCredentialsMethod(), getCallOptions()), request, responseObserver);
    }

    /**
     * Async ScooterModeChange with an Empty request.
     */
    public void scooterModeChange(com.google.protobuf.Empty request,
        io.grpc.stub.StreamObserver<tortatix.Tortatix.Response> responseObserver) {
      asyncUnaryCall(
          getChannel().newCall(getScooterModeChangeMethod(), getCallOptions()), request, responseObserver);
    }

    /**
     * Async RemoteRunTestCmd: one RmtCmdReq out and one RmtCmdResp back.
     */
    public void remoteRunTestCmd(tortatix.Tortatix.RmtCmdReq request,
        io.grpc.stub.StreamObserver<tortatix.Tortatix.RmtCmdResp> responseObserver) {
      asyncUnaryCall(
          getChannel().newCall(getRemoteRunTestCmdMethod(), getCallOptions()), request, responseObserver);
    }

    /**
     * Async InitConnection, which sends a Connection.
     */
    public void initConnection(tortatix.Tortatix.Connection request,
        io.grpc.stub.StreamObserver<tortatix.Tortatix.Response> responseObserver) {
      asyncUnaryCall(
          getChannel().newCall(getInitConnectionMethod(), getCallOptions()), request, responseObserver);
    }

    /**
     * Async server stream that delivers Connection messages to responseObserver until the server
     * ends the call.
     */
    public void localGetConnection(com.google.protobuf.Empty request,
        io.grpc.stub.StreamObserver<tortatix.Tortatix.Connection> responseObserver) {
      asyncServerStreamingCall(
          getChannel().newCall(getLocalGetConnectionMethod(), getCallOptions()), request, responseObserver);
    }

    /**
     * Opens the bidirectional stream. The returned observer sends RmtCmdResp messages, while
     * RmtCmdReq messages arrive on responseObserver independently of what is sent. Calling
     * onCompleted on the returned observer ends only the sending side.
     */
    public io.grpc.stub.StreamObserver<tortatix.Tortatix.RmtCmdResp> localRunTestStream(
        io.grpc.stub.StreamObserver<tortatix.Tortatix.RmtCmdReq> responseObserver) {
      return asyncBidiStreamingCall(
          getChannel().newCall(getLocalRunTestStreamMethod(), getCallOptions()), responseObserver);
    }

    /**
     * Async LocalGetTestCmd, which delivers one RmtCmdReq.
     */
    public void localGetTestCmd(com.google.protobuf.Empty request,
        io.grpc.stub.StreamObserver<tortatix.Tortatix.RmtCmdReq> responseObserver) {
      asyncUnaryCall(
          getChannel().newCall(getLocalGetTestCmdMethod(), getCallOptions()), request, responseObserver);
    }

    /**
     * Async LocalSendTestResp, which sends one RmtCmdResp.
     */
    public void localSendTestResp(tortatix.Tortatix.RmtCmdResp request,
        io.grpc.stub.StreamObserver<tortatix.Tortatix.Response> responseObserver) {
      asyncUnaryCall(
          getChannel().newCall(getLocalSendTestRespMethod(), getCallOptions()), request, responseObserver);
    }

    /**
     * Async RunSystemTestCmd, which delivers a SystemTestResp.
     */
    public void runSystemTestCmd(tortatix.Tortatix.SystemTestCmd request,
        io.grpc.stub.StreamObserver<tortatix.Tortatix.SystemTestResp> responseObserver) {
      asyncUnaryCall(
          getChannel().newCall(getRunSystemTestCmdMethod(), getCallOptions()), request, responseObserver);
    }
  }

  /**
   * Blocking client stub covering the 32 unary and 3 server-streaming methods. The two
   * client-streaming methods and the bidirectional one have no blocking form.
   */
  public static final class TortaTixRpcBlockingStub extends io.grpc.stub.AbstractBlockingStub<TortaTixRpcBlockingStub> {
    /**
     * Private, so instances come only from newBlockingStub or build.
     */
    private TortaTixRpcBlockingStub(
        io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
      super(channel, callOptions);
    }

    /**
     * Used by the inherited with-methods to return a copy carrying new CallOptions.
     */
    @java.lang.Override
    protected TortaTixRpcBlockingStub build(
        io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
      return new TortaTixRpcBlockingStub(channel, callOptions);
    }

    /**
     * Blocks until the Response arrives. A call that ends with a non-OK status throws
     * StatusRuntimeException instead of returning a value.
     */
    public tortatix.Tortatix.Response sendWifiInfo(tortatix.Tortatix.WifiInfo request) {
      return blockingUnaryCall(
          getChannel(), getSendWifiInfoMethod(), getCallOptions(), request);
    }

    /**
     * Blocking SendHandshakeAck, with the same exception behavior as sendWifiInfo.
     */
    public tortatix.Tortatix.Response sendHandshakeAck(com.google.protobuf.Empty request) {
      return blockingUnaryCall(
          getChannel(), getSendHandshakeAckMethod(), getCallOptions(), request);
    }

    /**
     * Blocking RequestQR, which returns the QRInfo.
     */
    public tortatix.Tortatix.QRInfo requestQR(com.google.protobuf.Empty request) {
      return blockingUnaryCall(
          getChannel(), getRequestQRMethod(), getCallOptions(), request);
    }

    /**
     * Blocking SendOTP.
     */
    public tortatix.Tortatix.Response sendOTP(tortatix.Tortatix.OTP request) {
      return blockingUnaryCall(
          getChannel(), getSendOTPMethod(), getCallOptions(), request);
    }

    /**
     * Blocking Init with a Register request.
     */
    public tortatix.Tortatix.Response init(tortatix.Tortatix.Register request) {
      return blockingUnaryCall(
          getChannel(), getInitMethod(), getCallOptions(), request);
    }

    /**
     * Blocking Deinit.
     */
    public tortatix.Tortatix.Response deinit(com.google.protobuf.Empty request) {
      return blockingUnaryCall(
          getChannel(), getDeinitMethod(), getCallOptions(), request);
    }

    /**
     * Blocking single-frame read, which returns one CANPacket.
     */
    public tortatix.Tortatix.CANPacket readCanFrame(com.google.protobuf.Empty request) {
      return blockingUnaryCall(
          getChannel(), getReadCanFrameMethod(), getCallOptions(), request);
    }

    /**
     * Blocking single-frame write.
     */
    public tortatix.Tortatix.Response writeCanFrame(tortatix.Tortatix.CANPacket request) {
      return blockingUnaryCall(
          getChannel(), getWriteCanFrameMethod(), getCallOptions(), request);
    }

    /**
     * Returns an Iterator over CANPackets. hasNext blocks until the next packet arrives or the
     * stream ends, and a failed stream throws StatusRuntimeException from the iterator. Read it to
     * the end or cancel the call, or the stream stays open.
     */
    public java.util.Iterator<tortatix.Tortatix.CANPacket> readCanStream(
        com.google.protobuf.Empty request) {
      return blockingServerStreamingCall(
          getChannel(), getReadCanStreamMethod(), getCallOptions(), request);
    }

    /**
     * Blocking CanDumpStream iterator, with the same draining rule as readCanStream.
     */
    public java.util.Iterator<tortatix.Tortatix.CANPacket> canDumpStream(
        com.google.protobuf.Empty request) {
      return blockingServerStreamingCall(
          getChannel(), getCanDumpStreamMethod(), getCallOptions(), request);
    }

    /**
     * Blocking GetVehicleOperationMode.
     */
    public tortatix.Tortatix.VehicleOperationMode getVehicleOperationMode(com.google.protobuf.Empty request) {
      return blockingUnaryCall(
          getChannel(), getGetVehicleOperationModeMethod(), getCallOptions(), request);
    }

    /**
     * Blocking SetVehicleOperationMode.
     */
    public tortatix.Tortatix.Response setVehicleOperationMode(tortatix.Tortatix.VehicleOperationMode request) {
      return blockingUnaryCall(
          getChannel(), getSetVehicleOperationModeMethod(), getCallOptions(), request);
    }

    /**
     * Blocking SwUpdateFileClearCache.
     */
    public tortatix.Tortatix.Response swUpdateFileClearCache(com.google.protobuf.Empty request) {
      return blockingUnaryCall(
          getChannel(), getSwUpdateFileClearCacheMethod(), getCallOptions(), request);
    }

    /**
     * Blocking SwUpdateFileTransferMeta. The chunk transfer itself is reachable only through the
     * async stub.
     */
    public tortatix.Tortatix.Response swUpdateFileTransferMeta(tortatix.Tortatix.SwUpdateFileMetadataReq request) {
      return blockingUnaryCall(
          getChannel(), getSwUpdateFileTransferMetaMethod(), getCallOptions(), request);
    }

    /**
     * Blocking SwUpdateTriggerUpgrade.
     */
    public tortatix.Tortatix.Response swUpdateTriggerUpgrade(tortatix.Tortatix.SwUpdateTriggerCmd request) {
      return blockingUnaryCall(
          getChannel(), getSwUpdateTriggerUpgradeMethod(), getCallOptions(), request);
    }

    /**
     * Blocking SwUpdateCheckStatus, which returns a SwUpdateStatus.
     */
    public tortatix.Tortatix.SwUpdateStatus swUpdateCheckStatus(com.google.protobuf.Empty request) {
      return blockingUnaryCall(
          getChannel(), getSwUpdateCheckStatusMethod(), getCallOptions(), request);
    }

    /**
     * Blocking SwUpdateTestSetStatus.
     */
    public tortatix.Tortatix.Response swUpdateTestSetStatus(tortatix.Tortatix.SwUpdateStatus request) {
      return blockingUnaryCall(
          getChannel(), getSwUpdateTestSetStatusMethod(), getCallOptions(), request);
    }

    /**
     * Blocking GetSwVersion.
     */
    public tortatix.Tortatix.Response getSwVersion(com.google.protobuf.Empty request) {
      return blockingUnaryCall(
          getChannel(), getGetSwVersionMethod(), getCallOptions(), request);
    }

    /**
     * Blocking GetAospVersion.
     */
    public tortatix.Tortatix.Response getAospVersion(com.google.protobuf.Empty request) {
      return blockingUnaryCall(
          getChannel(), getGetAospVersionMethod(), getCallOptions(), request);
    }

    /**
     * Blocking GenerateCerts.
     */
    public tortatix.Tortatix.Response generateCerts(com.google.protobuf.Empty request) {
      return blockingUnaryCall(
          getChannel(), getGenerateCertsMethod(), getCallOptions(), request);
    }

    /**
     * Blocking RegisterInstallCerts.
     */
    public tortatix.Tortatix.Response registerInstallCerts(com.google.protobuf.Empty request) {
      return blockingUnaryCall(
          getChannel(), getRegisterInstallCertsMethod(), getCallOptions(), request);
    }

    /**
     * Blocking ValidateCerts.
     */
    public tortatix.Tortatix.Response validateCerts(com.google.protobuf.Empty request) {
      return blockingUnaryCall(
          getChannel(), getValidateCertsMethod(), getCallOptions(), request);
    }

    /**
     * Blocking RegisterNavigation.
     */
    public tortatix.Tortatix.Response registerNavigation(tortatix.Tortatix.NavigationConfig request) {
      return blockingUnaryCall(
          getChannel(), getRegisterNavigationMethod(), getCallOptions(), request);
    }

    /**
     * Blocking ProvisionVin.
     */
    public tortatix.Tortatix.Response provisionVin(tortatix.Tortatix.Vin request) {
      return blockingUnaryCall(
          getChannel(), getProvisionVinMethod(), getCallOptions(), request);
    }

    /**
     * Blocking ProvisionConfig.
     */
    public tortatix.Tortatix.Response provisionConfig(tortatix.Tortatix.Config request) {
      return blockingUnaryCall(
          getChannel(), getProvisionConfigMethod(), getCallOptions(), request);
    }

    /**
     * Blocking GetVehicleIdentifiers.
     */
    public tortatix.Tortatix.VehicleIdentifiers getVehicleIdentifiers(com.google.protobuf.Empty request) {
      return blockingUnaryCall(
          getChannel(), getGetVehicleIdentifiersMethod(), getCallOptions(), request);
    }

    /**
     * Blocking ConfigUpdate, which returns a ConfigUpdateResp.
     */
    public tortatix.Tortatix.ConfigUpdateResp configUpdate(com.google.protobuf.Empty request) {
      return blockingUnaryCall(
          getChannel(), getConfigUpdateMethod(), getCallOptions(), request);
    }

    /**
     * Blocking RemoveWifiCredentials.
     */
    public tortatix.Tortatix.Response removeWifiCredentials(com.google.protobuf.Empty request) {
      return blockingUnaryCall(
          getChannel(), getRemoveWifiCredentialsMethod(), getCallOptions(), request);
    }

    /**
     * Blocking ScooterModeChange.
     */
    public tortatix.Tortatix.Response scooterModeChange(com.google.protobuf.Empty request) {
      return blockingUnaryCall(
          getChannel(), getScooterModeChangeMethod(), getCallOptions(), request);
    }

    /**
     * Blocking RemoteRunTestCmd, which returns an RmtCmdResp.
     */
    public tortatix.Tortatix.RmtCmdResp remoteRunTestCmd(tortatix.Tortatix.RmtCmdReq request) {
      return blockingUnaryCall(
          getChannel(), getRemoteRunTestCmdMethod(), getCallOptions(), request);
    }

    /**
     * Blocking InitConnection.
     */
    public tortatix.Tortatix.Response initConnection(tortatix.Tortatix.Connection request) {
      return blockingUnaryCall(
          getChannel(), getInitConnectionMethod(), getCallOptions(), request);
    }

    /**
     * Blocking iterator over Connection messages. hasNext waits for each one, and the same
     * draining rule as readCanStream applies.
     */
    public java.util.Iterator<tortatix.Tortatix.Connection> localGetConnection(
        com.google.protobuf.Empty request) {
      return blockingServerStreamingCall(
          getChannel(), getLocalGetConnectionMethod(), getCallOptions(), request);
    }

    /**
     * Blocking LocalGetTestCmd, which returns an RmtCmdReq.
     */
    public tortatix.Tortatix.RmtCmdReq localGetTestCmd(com.google.protobuf.Empty request) {
      return blockingUnaryCall(
          getChannel(), getLocalGetTestCmdMethod(), getCallOptions(), request);
    }

    /**
     * Blocking LocalSendTestResp.
     */
    public tortatix.Tortatix.Response localSendTestResp(tortatix.Tortatix.RmtCmdResp request) {
      return blockingUnaryCall(
          getChannel(), getLocalSendTestRespMethod(), getCallOptions(), request);
    }

    /**
     * Blocking RunSystemTestCmd, which returns a SystemTestResp.
     */
    public tortatix.Tortatix.SystemTestResp runSystemTestCmd(tortatix.Tortatix.SystemTestCmd request) {
      return blockingUnaryCall(
          getChannel(), getRunSystemTestCmdMethod(), getCallOptions(), request);
    }
  }

  /**
   * Future-based client stub covering only the 32 unary methods. Every streaming method, server,
   * client or bidirectional, is left out.
   */
  public static final class TortaTixRpcFutureStub extends io.grpc.stub.AbstractFutureStub<TortaTixRpcFutureStub> {
    /**
     * Private, so instances come only from newFutureStub or build.
     */
    private TortaTixRpcFutureStub(
        io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
      super(channel, callOptions);
    }

    /**
     * Used by the inherited with-methods to return a copy carrying new CallOptions.
     */
    @java.lang.Override
    protected TortaTixRpcFutureStub build(
        io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
      return new TortaTixRpcFutureStub(channel, callOptions);
    }

    /**
     * Starts the call and returns at once. The future completes with the Response or fails with
     * the call's status, and cancelling the future cancels the call.
     */
    public com.google.common.util.concurrent.ListenableFuture<tortatix.Tortatix.Response> sendWifiInfo(
        tortatix.Tortatix.WifiInfo request) {
      return futureUnaryCall(
          getChannel().newCall(getSendWifiInfoMethod(), getCallOptions()), request);
    }

    /**
     * Future for SendHandshakeAck.
     */
    public com.google.common.util.concurrent.ListenableFuture<tortatix.Tortatix.Response> sendHandshakeAck(
        com.google.protobuf.Empty request) {
      return futureUnaryCall(
          getChannel().newCall(getSendHandshakeAckMethod(), getCallOptions()), request);
    }

    /**
     * Future for RequestQR, which yields a QRInfo.
     */
    public com.google.common.util.concurrent.ListenableFuture<tortatix.Tortatix.QRInfo> requestQR(
        com.google.protobuf.Empty request) {
      return futureUnaryCall(
          getChannel().newCall(getRequestQRMethod(), getCallOptions()), request);
    }

    /**
     * Future for SendOTP.
     */
    public com.google.common.util.concurrent.ListenableFuture<tortatix.Tortatix.Response> sendOTP(
        tortatix.Tortatix.OTP request) {
      return futureUnaryCall(
          getChannel().newCall(getSendOTPMethod(), getCallOptions()), request);
    }

    /**
     * Future for Init.
     */
    public com.google.common.util.concurrent.ListenableFuture<tortatix.Tortatix.Response> init(
        tortatix.Tortatix.Register request) {
      return futureUnaryCall(
          getChannel().newCall(getInitMethod(), getCallOptions()), request);
    }

    /**
     * Future for Deinit.
     */
    public com.google.common.util.concurrent.ListenableFuture<tortatix.Tortatix.Response> deinit(
        com.google.protobuf.Empty request) {
      return futureUnaryCall(
          getChannel().newCall(getDeinitMethod(), getCallOptions()), request);
    }

    /**
     * Future for one CANPacket read.
     */
    public com.google.common.util.concurrent.ListenableFuture<tortatix.Tortatix.CANPacket> readCanFrame(
        com.google.protobuf.Empty request) {
      return futureUnaryCall(
          getChannel().newCall(getReadCanFrameMethod(), getCallOptions()), request);
    }

    /**
     * Future for one CANPacket write.
     */
    public com.google.common.util.concurrent.ListenableFuture<tortatix.Tortatix.Response> writeCanFrame(
        tortatix.Tortatix.CANPacket request) {
      return futureUnaryCall(
          getChannel().newCall(getWriteCanFrameMethod(), getCallOptions()), request);
    }

    /**
     * Future for GetVehicleOperationMode.
     */
    public com.google.common.util.concurrent.ListenableFuture<tortatix.Tortatix.VehicleOperationMode> getVehicleOperationMode(
        com.google.protobuf.Empty request) {
      return futureUnaryCall(
          getChannel().newCall(getGetVehicleOperationModeMethod(), getCallOptions()), request);
    }

    /**
     * Future for SetVehicleOperationMode.
     */
    public com.google.common.util.concurrent.ListenableFuture<tortatix.Tortatix.Response> setVehicleOperationMode(
        tortatix.Tortatix.VehicleOperationMode request) {
      return futureUnaryCall(
          getChannel().newCall(getSetVehicleOperationModeMethod(), getCallOptions()), request);
    }

    /**
     * Future for SwUpdateFileClearCache.
     */
    public com.google.common.util.concurrent.ListenableFuture<tortatix.Tortatix.Response> swUpdateFileClearCache(
        com.google.protobuf.Empty request) {
      return futureUnaryCall(
          getChannel().newCall(getSwUpdateFileClearCacheMethod(), getCallOptions()), request);
    }

    /**
     * Future for SwUpdateFileTransferMeta.
     */
    public com.google.common.util.concurrent.ListenableFuture<tortatix.Tortatix.Response> swUpdateFileTransferMeta(
        tortatix.Tortatix.SwUpdateFileMetadataReq request) {
      return futureUnaryCall(
          getChannel().newCall(getSwUpdateFileTransferMetaMethod(), getCallOptions()), request);
    }

    /**
     * Future for SwUpdateTriggerUpgrade.
     */
    public com.google.common.util.concurrent.ListenableFuture<tortatix.Tortatix.Response> swUpdateTriggerUpgrade(
        tortatix.Tortatix.SwUpdateTriggerCmd request) {
      return futureUnaryCall(
          getChannel().newCall(getSwUpdateTriggerUpgradeMethod(), getCallOptions()), request);
    }

    /**
     * Future for SwUpdateCheckStatus.
     */
    public com.google.common.util.concurrent.ListenableFuture<tortatix.Tortatix.SwUpdateStatus> swUpdateCheckStatus(
        com.google.protobuf.Empty request) {
      return futureUnaryCall(
          getChannel().newCall(getSwUpdateCheckStatusMethod(), getCallOptions()), request);
    }

    /**
     * Future for SwUpdateTestSetStatus.
     */
    public com.google.common.util.concurrent.ListenableFuture<tortatix.Tortatix.Response> swUpdateTestSetStatus(
        tortatix.Tortatix.SwUpdateStatus request) {
      return futureUnaryCall(
          getChannel().newCall(getSwUpdateTestSetStatusMethod(), getCallOptions()), request);
    }

    /**
     * Future for GetSwVersion.
     */
    public com.google.common.util.concurrent.ListenableFuture<tortatix.Tortatix.Response> getSwVersion(
        com.google.protobuf.Empty request) {
      return futureUnaryCall(
          getChannel().newCall(getGetSwVersionMethod(), getCallOptions()), request);
    }

    /**
     * Future for GetAospVersion.
     */
    public com.google.common.util.concurrent.ListenableFuture<tortatix.Tortatix.Response> getAospVersion(
        com.google.protobuf.Empty request) {
      return futureUnaryCall(
          getChannel().newCall(getGetAospVersionMethod(), getCallOptions()), request);
    }

    /**
     * Future for GenerateCerts.
     */
    public com.google.common.util.concurrent.ListenableFuture<tortatix.Tortatix.Response> generateCerts(
        com.google.protobuf.Empty request) {
      return futureUnaryCall(
          getChannel().newCall(getGenerateCertsMethod(), getCallOptions()), request);
    }

    /**
     * Future for RegisterInstallCerts.
     */
    public com.google.common.util.concurrent.ListenableFuture<tortatix.Tortatix.Response> registerInstallCerts(
        com.google.protobuf.Empty request) {
      return futureUnaryCall(
          getChannel().newCall(getRegisterInstallCertsMethod(), getCallOptions()), request);
    }

    /**
     * Future for ValidateCerts.
     */
    public com.google.common.util.concurrent.ListenableFuture<tortatix.Tortatix.Response> validateCerts(
        com.google.protobuf.Empty request) {
      return futureUnaryCall(
          getChannel().newCall(getValidateCertsMethod(), getCallOptions()), request);
    }

    /**
     * Future for RegisterNavigation.
     */
    public com.google.common.util.concurrent.ListenableFuture<tortatix.Tortatix.Response> registerNavigation(
        tortatix.Tortatix.NavigationConfig request) {
      return futureUnaryCall(
          getChannel().newCall(getRegisterNavigationMethod(), getCallOptions()), request);
    }

    /**
     * Future for ProvisionVin.
     */
    public com.google.common.util.concurrent.ListenableFuture<tortatix.Tortatix.Response> provisionVin(
        tortatix.Tortatix.Vin request) {
      return futureUnaryCall(
          getChannel().newCall(getProvisionVinMethod(), getCallOptions()), request);
    }

    /**
     * Future for ProvisionConfig.
     */
    public com.google.common.util.concurrent.ListenableFuture<tortatix.Tortatix.Response> provisionConfig(
        tortatix.Tortatix.Config request) {
      return futureUnaryCall(
          getChannel().newCall(getProvisionConfigMethod(), getCallOptions()), request);
    }

    /**
     * Future for GetVehicleIdentifiers.
     */
    public com.google.common.util.concurrent.ListenableFuture<tortatix.Tortatix.VehicleIdentifiers> getVehicleIdentifiers(
        com.google.protobuf.Empty request) {
      return futureUnaryCall(
          getChannel().newCall(getGetVehicleIdentifiersMethod(), getCallOptions()), request);
    }

    /**
     * Future for ConfigUpdate, which yields a ConfigUpdateResp.
     */
    public com.google.common.util.concurrent.ListenableFuture<tortatix.Tortatix.ConfigUpdateResp> configUpdate(
        com.google.protobuf.Empty request) {
      return futureUnaryCall(
          getChannel().newCall(getConfigUpdateMethod(), getCallOptions()), request);
    }

    /**
     * Future for RemoveWifiCredentials.
     */
    public com.google.common.util.concurrent.ListenableFuture<tortatix.Tortatix.Response> removeWifiCredentials(
        com.google.protobuf.Empty request) {
      return futureUnaryCall(
          getChannel().newCall(getRemoveWifiCredentialsMethod(), getCallOptions()), request);
    }

    /**
     * Future for ScooterModeChange.
     */
    public com.google.common.util.concurrent.ListenableFuture<tortatix.Tortatix.Response> scooterModeChange(
        com.google.protobuf.Empty request) {
      return futureUnaryCall(
          getChannel().newCall(getScooterModeChangeMethod(), getCallOptions()), request);
    }

    /**
     * Future for RemoteRunTestCmd, which yields an RmtCmdResp.
     */
    public com.google.common.util.concurrent.ListenableFuture<tortatix.Tortatix.RmtCmdResp> remoteRunTestCmd(
        tortatix.Tortatix.RmtCmdReq request) {
      return futureUnaryCall(
          getChannel().newCall(getRemoteRunTestCmdMethod(), getCallOptions()), request);
    }

    /**
     * Future for InitConnection.
     */
    public com.google.common.util.concurrent.ListenableFuture<tortatix.Tortatix.Response> initConnection(
        tortatix.Tortatix.Connection request) {
      return futureUnaryCall(
          getChannel().newCall(getInitConnectionMethod(), getCallOptions()), request);
    }

    /**
     * Future for LocalGetTestCmd, which yields an RmtCmdReq.
     */
    public com.google.common.util.concurrent.ListenableFuture<tortatix.Tortatix.RmtCmdReq> localGetTestCmd(
        com.google.protobuf.Empty request) {
      return futureUnaryCall(
          getChannel().newCall(getLocalGetTestCmdMethod(), getCallOptions()), request);
    }

    /**
     * Future for LocalSendTestResp.
     */
    public com.google.common.util.concurrent.ListenableFuture<tortatix.Tortatix.Response> localSendTestResp(
        tortatix.Tortatix.RmtCmdResp request) {
      return futureUnaryCall(
          getChannel().newCall(getLocalSendTestRespMethod(), getCallOptions()), request);
    }

    /**
     * Future for RunSystemTestCmd, which yields a SystemTestResp.
     */
    public com.google.common.util.concurrent.ListenableFuture<tortatix.Tortatix.SystemTestResp> runSystemTestCmd(
        tortatix.Tortatix.SystemTestCmd request) {
      return futureUnaryCall(
          getChannel().newCall(getRunSystemTestCmdMethod(), getCallOptions()), request);
    }
  }

  /**
   * Ids 0 to 34 cover the unary and server-streaming methods, which are handled by the invoke that
   * takes a request. Ids 35 to 37 cover client and bidirectional streaming, which are handled by
   * the invoke that returns a request observer. An id in the wrong range reaches a default branch
   * and throws AssertionError.
   */
  private static final int METHODID_SEND_WIFI_INFO = 0;
  private static final int METHODID_SEND_HANDSHAKE_ACK = 1;
  private static final int METHODID_REQUEST_QR = 2;
  private static final int METHODID_SEND_OTP = 3;
  private static final int METHODID_INIT = 4;
  private static final int METHODID_DEINIT = 5;
  private static final int METHODID_READ_CAN_FRAME = 6;
  private static final int METHODID_WRITE_CAN_FRAME = 7;
  /**
   * Server-streaming ids share the request-taking group with unary ones, because both kinds start
   * from exactly one request message.
   */
  private static final int METHODID_READ_CAN_STREAM = 8;
  private static final int METHODID_CAN_DUMP_STREAM = 9;
  private static final int METHODID_GET_VEHICLE_OPERATION_MODE = 10;
  private static final int METHODID_SET_VEHICLE_OPERATION_MODE = 11;
  private static final int METHODID_SW_UPDATE_FILE_CLEAR_CACHE = 12;
  private static final int METHODID_SW_UPDATE_FILE_TRANSFER_META = 13;
  private static final int METHODID_SW_UPDATE_TRIGGER_UPGRADE = 14;
  private static final int METHODID_SW_UPDATE_CHECK_STATUS = 15;
  private static final int METHODID_SW_UPDATE_TEST_SET_STATUS = 16;
  private static final int METHODID_GET_SW_VERSION = 17;
  private static final int METHODID_GET_AOSP_VERSION = 18;
  private static final int METHODID_GENERATE_CERTS = 19;
  private static final int METHODID_REGISTER_INSTALL_CERTS = 20;
  private static final int METHODID_VALIDATE_CERTS = 21;
  private static final int METHODID_REGISTER_NAVIGATION = 22;
  private static final int METHODID_PROVISION_VIN = 23;
  private static final int METHODID_PROVISION_CONFIG = 24;
  private static final int METHODID_GET_VEHICLE_IDENTIFIERS = 25;
  private static final int METHODID_CONFIG_UPDATE = 26;
  private static final int METHODID_REMOVE_WIFI_CREDENTIALS = 27;
  private static final int METHODID_SCOOTER_MODE_CHANGE = 28;
  private static final int METHODID_REMOTE_RUN_TEST_CMD = 29;
  private static final int METHODID_INIT_CONNECTION = 30;
  /**
   * LocalGetConnection streams its replies but takes one request, so it belongs to the
   * request-taking group.
   */
  private static final int METHODID_LOCAL_GET_CONNECTION = 31;
  private static final int METHODID_LOCAL_GET_TEST_CMD = 32;
  private static final int METHODID_LOCAL_SEND_TEST_RESP = 33;
  /**
   * Highest id of the request-taking group; the next number starts the stream-returning group.
   */
  private static final int METHODID_RUN_SYSTEM_TEST_CMD = 34;
  /**
   * First of the stream-returning ids.
   */
  private static final int METHODID_WRITE_CAN_STREAM = 35;
  private static final int METHODID_SW_UPDATE_FILE_TRANSFER = 36;
  /**
   * Last id. A new method needs an unused number and a case in the switch that matches its call
   * type.
   */
  private static final int METHODID_LOCAL_RUN_TEST_STREAM = 37;

  /**
   * One adapter serves all four ServerCalls shapes. bindService wraps one instance per method, and
   * the library calls whichever invoke matches the shape the instance was wrapped in.
   */
  private static final class MethodHandlers<Req, Resp> implements
      io.grpc.stub.ServerCalls.UnaryMethod<Req, Resp>,
      io.grpc.stub.ServerCalls.ServerStreamingMethod<Req, Resp>,
      io.grpc.stub.ServerCalls.ClientStreamingMethod<Req, Resp>,
      io.grpc.stub.ServerCalls.BidiStreamingMethod<Req, Resp> {
    /**
     * The implementation that every call is dispatched to; for a given bindService result it is
     * the same instance for all methods.
     */
    private final TortaTixRpcImplBase serviceImpl;
    /**
     * Picks the switch case. It is fixed at construction, so a handler always serves one method.
     */
    private final int methodId;

    /**
     * Package-private constructor, used only by bindService.
     */
    MethodHandlers(TortaTixRpcImplBase serviceImpl, int methodId) {
      this.serviceImpl = serviceImpl;
      this.methodId = methodId;
    }

    /**
     * Handles unary and server-streaming calls. The request and observer are cast to the method's
     * concrete types; the unchecked casts hold because bindService pairs each id with a descriptor
     * of matching types.
     */
    @java.lang.Override
    @java.lang.SuppressWarnings("unchecked")
    public void invoke(Req request, io.grpc.stub.StreamObserver<Resp> responseObserver) {
      // Example: a call on "tortatix.TortaTixRpc/Init" was bound with id 4, so the request is cast
      // to Register and passed to serviceImpl.init.
      switch (methodId) {
        case METHODID_SEND_WIFI_INFO:
          serviceImpl.sendWifiInfo((tortatix.Tortatix.WifiInfo) request,
              (io.grpc.stub.StreamObserver<tortatix.Tortatix.Response>) responseObserver);
          break;
        case METHODID_SEND_HANDSHAKE_ACK:
          serviceImpl.sendHandshakeAck((com.google.protobuf.Empty) request,
              (io.grpc.stub.StreamObserver<tortatix.Tortatix.Response>) responseObserver);
          break;
        case METHODID_REQUEST_QR:
          serviceImpl.requestQR((com.google.protobuf.Empty) request,
              (io.grpc.stub.StreamObserver<tortatix.Tortatix.QRInfo>) responseObserver);
          break;
        case METHODID_SEND_OTP:
          serviceImpl.sendOTP((tortatix.Tortatix.OTP) request,
              (io.grpc.stub.StreamObserver<tortatix.Tortatix.Response>) responseObserver);
          break;
        case METHODID_INIT:
          serviceImpl.init((tortatix.Tortatix.Register) request,
              (io.grpc.stub.StreamObserver<tortatix.Tortatix.Response>) responseObserver);
          break;
        case METHODID_DEINIT:
          serviceImpl.deinit((com.google.protobuf.Empty) request,
              (io.grpc.stub.StreamObserver<tortatix.Tortatix.Response>) responseObserver);
          break;
        case METHODID_READ_CAN_FRAME:
          serviceImpl.readCanFrame((com.google.protobuf.Empty) request,
              (io.grpc.stub.StreamObserver<tortatix.Tortatix.CANPacket>) responseObserver);
          break;
        case METHODID_WRITE_CAN_FRAME:
          serviceImpl.writeCanFrame((tortatix.Tortatix.CANPacket) request,
              (io.grpc.stub.StreamObserver<tortatix.Tortatix.Response>) responseObserver);
          break;
        case METHODID_READ_CAN_STREAM:
          serviceImpl.readCanStream((com.google.protobuf.Empty) request,
              (io.grpc.stub.StreamObserver<tortatix.Tortatix.CANPacket>) responseObserver);
          break;
        case METHODID_CAN_DUMP_STREAM:
          serviceImpl.canDumpStream((com.google.protobuf.Empty) request,
              (io.grpc.stub.StreamObserver<tortatix.Tortatix.CANPacket>) responseObserver);
          break;
        case METHODID_GET_VEHICLE_OPERATION_MODE:
          serviceImpl.getVehicleOperationMode((com.google.protobuf.Empty) request,
              (io.grpc.stub.StreamObserver<tortatix.Tortatix.VehicleOperationMode>) responseObserver);
          break;
        case METHODID_SET_VEHICLE_OPERATION_MODE:
          serviceImpl.setVehicleOperationMode((tortatix.Tortatix.VehicleOperationMode) request,
              (io.grpc.stub.StreamObserver<tortatix.Tortatix.Response>) responseObserver);
          break;
        case METHODID_SW_UPDATE_FILE_CLEAR_CACHE:
          serviceImpl.swUpdateFileClearCache((com.google.protobuf.Empty) request,
              (io.grpc.stub.StreamObserver<tortatix.Tortatix.Response>) responseObserver);
          break;
        case METHODID_SW_UPDATE_FILE_TRANSFER_META:
          serviceImpl.swUpdateFileTransferMeta((tortatix.Tortatix.SwUpdateFileMetadataReq) request,
              (io.grpc.stub.StreamObserver<tortatix.Tortatix.Response>) responseObserver);
          break;
        case METHODID_SW_UPDATE_TRIGGER_UPGRADE:
          serviceImpl.swUpdateTriggerUpgrade((tortatix.Tortatix.SwUpdateTriggerCmd) request,
              (io.grpc.stub.StreamObserver<tortatix.Tortatix.Response>) responseObserver);
          break;
        case METHODID_SW_UPDATE_CHECK_STATUS:
          serviceImpl.swUpdateCheckStatus((com.google.protobuf.Empty) request,
              (io.grpc.stub.StreamObserver<tortatix.Tortatix.SwUpdateStatus>) responseObserver);
          break;
        case METHODID_SW_UPDATE_TEST_SET_STATUS:
          serviceImpl.swUpdateTestSetStatus((tortatix.Tortatix.SwUpdateStatus) request,
              (io.grpc.stub.StreamObserver<tortatix.Tortatix.Response>) responseObserver);
          break;
        case METHODID_GET_SW_VERSION:
          serviceImpl.getSwVersion((com.google.protobuf.Empty) request,
              (io.grpc.stub.StreamObserver<tortatix.Tortatix.Response>) responseObserver);
          break;
        case METHODID_GET_AOSP_VERSION:
          serviceImpl.getAospVersion((com.google.protobuf.Empty) request,
              (io.grpc.stub.StreamObserver<tortatix.Tortatix.Response>) responseObserver);
          break;
        case METHODID_GENERATE_CERTS:
          serviceImpl.generateCerts((com.google.protobuf.Empty) request,
              (io.grpc.stub.StreamObserver<tortatix.Tortatix.Response>) responseObserver);
          break;
        case METHODID_REGISTER_INSTALL_CERTS:
          serviceImpl.registerInstallCerts((com.google.protobuf.Empty) request,
              (io.grpc.stub.StreamObserver<tortatix.Tortatix.Response>) responseObserver);
          break;
        case METHODID_VALIDATE_CERTS:
          serviceImpl.validateCerts((com.google.protobuf.Empty) request,
              (io.grpc.stub.StreamObserver<tortatix.Tortatix.Response>) responseObserver);
          break;
        case METHODID_REGISTER_NAVIGATION:
          serviceImpl.registerNavigation((tortatix.Tortatix.NavigationConfig) request,
              (io.grpc.stub.StreamObserver<tortatix.Tortatix.Response>) responseObserver);
          break;
        case METHODID_PROVISION_VIN:
          serviceImpl.provisionVin((tortatix.Tortatix.Vin) request,
              (io.grpc.stub.StreamObserver<tortatix.Tortatix.Response>) responseObserver);
          break;
        case METHODID_PROVISION_CONFIG:
          serviceImpl.provisionConfig((tortatix.Tortatix.Config) request,
              (io.grpc.stub.StreamObserver<tortatix.Tortatix.Response>) responseObserver);
          break;
        case METHODID_GET_VEHICLE_IDENTIFIERS:
          serviceImpl.getVehicleIdentifiers((com.google.protobuf.Empty) request,
              (io.grpc.stub.StreamObserver<tortatix.Tortatix.VehicleIdentifiers>) responseObserver);
          break;
        case METHODID_CONFIG_UPDATE:
          serviceImpl.configUpdate((com.google.protobuf.Empty) request,
              (io.grpc.stub.StreamObserver<tortatix.Tortatix.ConfigUpdateResp>) responseObserver);
          break;
        case METHODID_REMOVE_WIFI_CREDENTIALS:
          serviceImpl.removeWifiCredentials((com.google.protobuf.Empty) request,
              (io.grpc.stub.StreamObserver<tortatix.Tortatix.Response>) responseObserver);
          break;
        case METHODID_SCOOTER_MODE_CHANGE:
          serviceImpl.scooterModeChange((com.google.protobuf.Empty) request,
              (io.grpc.stub.StreamObserver<tortatix.Tortatix.Response>) responseObserver);
          break;
        case METHODID_REMOTE_RUN_TEST_CMD:
          serviceImpl.remoteRunTestCmd((tortatix.Tortatix.RmtCmdReq) request,
              (io.grpc.stub.StreamObserver<tortatix.Tortatix.RmtCmdResp>) responseObserver);
          break;
        case METHODID_INIT_CONNECTION:
          serviceImpl.initConnection((tortatix.Tortatix.Connection) request,
              (io.grpc.stub.StreamObserver<tortatix.Tortatix.Response>) responseObserver);
          break;
        case METHODID_LOCAL_GET_CONNECTION:
          serviceImpl.localGetConnection((com.google.protobuf.Empty) request,
              (io.grpc.stub.StreamObserver<tortatix.Tortatix.Connection>) responseObserver);
          break;
        case METHODID_LOCAL_GET_TEST_CMD:
          serviceImpl.localGetTestCmd((com.google.protobuf.Empty) request,
              (io.grpc.stub.StreamObserver<tortatix.Tortatix.RmtCmdReq>) responseObserver);
          break;
        case METHODID_LOCAL_SEND_TEST_RESP:
          serviceImpl.localSendTestResp((tortatix.Tortatix.RmtCmdResp) request,
              (io.grpc.stub.StreamObserver<tortatix.Tortatix.Response>) responseObserver);
          break;
        case METHODID_RUN_SYSTEM_TEST_CMD:
          serviceImpl.runSystemTestCmd((tortatix.Tortatix.SystemTestCmd) request,
              (io.grpc.stub.StreamObserver<tortatix.Tortatix.SystemTestResp>) responseObserver);
          break;
        // Reached only for ids 35 to 37 or an unknown id, none of which bindService wraps in a
        // request-taking adapter.
        default:
          throw new AssertionError();
      }
    }

    /**
     * Handles client-streaming and bidirectional calls by returning the observer that the
     * implementation supplies to receive incoming messages.
     */
    @java.lang.Override
    @java.lang.SuppressWarnings("unchecked")
    public io.grpc.stub.StreamObserver<Req> invoke(
        io.grpc.stub.StreamObserver<Resp> responseObserver) {
      // Example: SwUpdateFileTransfer has id 36, so the library gets the SwUpdateFileChunk
      // observer returned by swUpdateFileTransfer.
      switch (methodId) {
        case METHODID_WRITE_CAN_STREAM:
          return (io.grpc.stub.StreamObserver<Req>) serviceImpl.writeCanStream(
              (io.grpc.stub.StreamObserver<tortatix.Tortatix.Response>) responseObserver);
        case METHODID_SW_UPDATE_FILE_TRANSFER:
          return (io.grpc.stub.StreamObserver<Req>) serviceImpl.swUpdateFileTransfer(
              (io.grpc.stub.StreamObserver<tortatix.Tortatix.SwUpdateFileMetadataResp>) responseObserver);
        case METHODID_LOCAL_RUN_TEST_STREAM:
          return (io.grpc.stub.StreamObserver<Req>) serviceImpl.localRunTestStream(
              (io.grpc.stub.StreamObserver<tortatix.Tortatix.RmtCmdReq>) responseObserver);
        // Ids 0 to 34 never arrive here, since bindService wraps them in unary or server-streaming
        // adapters.
        default:
          throw new AssertionError();
      }
    }
  }

  /**
   * Cached service descriptor, built once on demand and volatile for the same publication reason
   * as the method fields.
   */
  private static volatile io.grpc.ServiceDescriptor serviceDescriptor;

  /**
   * Returns the descriptor that lists all thirty-eight methods under SERVICE_NAME; bindService
   * starts its builder from it.
   */
  public static io.grpc.ServiceDescriptor getServiceDescriptor() {
    // A single volatile read on the fast path, with the same double-checked scheme as the method
    // getters.
    io.grpc.ServiceDescriptor result = serviceDescriptor;
    if (result == null) {
      // Same lock as the method getters. The getters called inside re-enter this monitor, which
      // Java allows for the thread that already owns it.
      synchronized (TortaTixRpcGrpc.class) {
        result = serviceDescriptor;
        if (result == null) {
          // ServiceDescriptor checks that each added method's service part equals SERVICE_NAME and
          // that no full name repeats. The order of the addMethod calls sets the listing order
          // only; calls are routed by path.
          serviceDescriptor = result = io.grpc.ServiceDescriptor.newBuilder(SERVICE_NAME)
              .addMethod(getSendWifiInfoMethod())
              .addMethod(getSendHandshakeAckMethod())
              .addMethod(getRequestQRMethod())
              .addMethod(getSendOTPMethod())
              .addMethod(getInitMethod())
              .addMethod(getDeinitMethod())
              .addMethod(getReadCanFrameMethod())
              .addMethod(getWriteCanFrameMethod())
              .addMethod(getReadCanStreamMethod())
              .addMethod(getWriteCanStreamMethod())
              .addMethod(getCanDumpStreamMethod())
              .addMethod(getGetVehicleOperationModeMethod())
              .addMethod(getSetVehicleOperationModeMethod())
              .addMethod(getSwUpdateFileClearCacheMethod())
              .addMethod(getSwUpdateFileTransferMetaMethod())
              .addMethod(getSwUpdateFileTransferMethod())
              .addMethod(getSwUpdateTriggerUpgradeMethod())
              .addMethod(getSwUpdateCheckStatusMethod())
              .addMethod(getSwUpdateTestSetStatusMethod())
              .addMethod(getGetSwVersionMethod())
              .addMethod(getGetAospVersionMethod())
              .addMethod(getGenerateCertsMethod())
              .addMethod(getRegisterInstallCertsMethod())
              .addMethod(getValidateCertsMethod())
              .addMethod(getRegisterNavigationMethod())
              .addMethod(getProvisionVinMethod())
              .addMethod(getProvisionConfigMethod())
              .addMethod(getGetVehicleIdentifiersMethod())
              .addMethod(getConfigUpdateMethod())
              .addMethod(getRemoveWifiCredentialsMethod())
              .addMethod(getScooterModeChangeMethod())
              .addMethod(getRemoteRunTestCmdMethod())
              .addMethod(getInitConnectionMethod())
              .addMethod(getLocalGetConnectionMethod())
              .addMethod(getLocalRunTestStreamMethod())
              .addMethod(getLocalGetTestCmdMethod())
              .addMethod(getLocalSendTestRespMethod())
              .addMethod(getRunSystemTestCmdMethod())
              .build();
        }
      }
    }
    // Returns the local, so the descriptor this call saw or built is the one handed back.
    return result;
  }
}
