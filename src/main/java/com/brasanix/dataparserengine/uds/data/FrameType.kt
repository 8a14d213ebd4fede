package com.brasanix.dataparserengine.uds.data

/**
 * The first four mirror the ISO-TP single, first, consecutive and flow-control frames.
 */
enum class FrameType {
    SingleFrame,
    FirstFrame, //First Frame
    ConsecutiveFrame, //N Frame
    FlowControlFrame,
    UnknownFrame
}
