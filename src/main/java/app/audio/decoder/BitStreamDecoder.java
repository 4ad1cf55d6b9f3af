/*
 * Assembles demodulated bits into byte frames using two 2048-byte buffers that take turns. Bits
 * are written most significant first into activeBuffer. When a frame ends, the buffers swap: the
 * finished bytes sit in previousBuffer, frameReady turns true and frameLength holds the byte
 * count. Callers drive the IDLE, PREAMBLE and DATA states through setState and feed bits through
 * pushBit. A frame ends inside pushBit in LENGTH mode, and inside setState on leaving DATA in
 * SILENCE mode. While frameReady stays true no further frame is handed over; the threshold fields
 * are fixed fractions of samplesPerBit.
 */
package app.audio.decoder;

/**
 * BitStreamDecoder类：比特流解码器
 */
public final class BitStreamDecoder {
    /**
     * 解码器状态
     */
    public DecoderState state = DecoderState.IDLE;
    
    /**
     * 每个比特的采样数
     */
    public double samplesPerBit;
    
    /**
     * 子缓冲区A
     */
    public byte[] bufferA;
    
    /**
     * 子缓冲区B
     */
    public byte[] bufferB;
    
    /**
     * 是否有完整帧就绪
     */
    public boolean frameReady = false;
    
    /**
     * 有效缓冲区
     */
    public byte[] activeBuffer;
    
    /**
     * 上一个缓冲区
     */
    public byte[] previousBuffer;
    
    /**
     * 最近一个帧长度
     */
    public int frameLength;
    
    /**
     * 写入位置
     */
    public int writePos;
    
    /**
     * 位掩码
     */
    public byte bitMask;
    
    /**
     * 帧长度模式
     */
    public DecoderConfig.LengthMode mode;
    
    /**
     * 写入位置是否已到第二个字节
     */
    public boolean currentBit;
    
    /**
     * 标识数组
     */
    public CryptoUtil[] markers;
    
    /**
     * 尾部计数器
     */
    public int trailerCount;
    
    /**
     * 头部计数器
     */
    public int headerCount;
    
    /**
     * 采样率
     */
    public int sampleRate;
    
    /**
     * 波特率
     */
    public int baudRate;
    
    /**
     * 1/4比特长度
     */
    public double quarterBitLength;
    
    /**
     * 2/5比特长度
     */
    public double fourTenthsBitLength;
    
    /**
     * 3/5比特长度
     */
    public double sixTenthsBitLength;
    
    /**
     * 3/4比特长度
     */
    public double threeQuartersBitLength;
    
    /**
     * 5/4比特长度
     */
    public double oneAndQuarterBitLength;
    
    /**
     * 7/4比特长度
     */
    public double oneAndThreeQuartersBitLength;
    
    /**
     * 9/4比特长度
     */
    public double twoAndQuarterBitLength;
    
    /**
     * 6比特长度
     */
    public double sixBitLength;

    /**
     * 构造函数
     */
    public BitStreamDecoder(DecoderConfig.LengthMode mode, int baudRate, int sampleRate, CryptoUtil[] markers) {
        bufferA = new byte[2048];
        bufferB = new byte[2048];
        activeBuffer = bufferA;
        previousBuffer = null;
        writePos = 0;
        frameLength = 0;
        trailerCount = 0;
        headerCount = 0;
        bitMask = Byte.MIN_VALUE;
        
        this.markers = markers;
        
        this.mode = mode;
        // The rate is set to 44100 here whatever the argument; 16000 is the only other value
        // applied, below, so an argument such as 22050 still runs at 44100.
        this.sampleRate = 44100;
        this.baudRate = baudRate;
        
        // The cast keeps the division in floating point: 44100 / 1200 baud gives 36.75 samples per
        // bit, and a baudRate of 0 gives Infinity rather than an exception.
        samplesPerBit = this.sampleRate / (double) this.baudRate;
        computeThresholds();
        
        // At 16000 the rate and every threshold are recomputed, e.g. 16000 / 1200 gives about
        // 13.33 samples per bit.
        if (sampleRate == 16000) {
            this.sampleRate = sampleRate;
            samplesPerBit = this.sampleRate / (double) this.baudRate;
            computeThresholds();
        }
        
        // reset allocates fresh buffers again and sets the state to IDLE, so the buffer and
        // counter assignments above are replaced.
        reset();
    }

    /**
     * 返回解码器当前状态
     */
    public final DecoderState getState() {
        return state;
    }

    /**
     * 返回每个比特的采样数
     */
    public final double getSamplesPerBit() {
        return samplesPerBit;
    }

    /**
     * 是否有完整帧就绪
     */
    public final boolean isFrameReady() {
        return frameReady;
    }

    /**
     * 返回波特率
     */
    public final int getBaudRate() {
        return baudRate;
    }

    /**
     * 2/5比特长度
     */
    public final double getFourTenthsBitLength() {
        return fourTenthsBitLength;
    }

    /**
     * 3/5比特长度
     */
    public final double getSixTenthsBitLength() {
        return sixTenthsBitLength;
    }

    /**
     * 5/4比特长度
     */
    public final double getOneAndQuarterBitLength() {
        return oneAndQuarterBitLength;
    }

    /**
     * 7/4比特长度
     */
    public final double getOneAndThreeQuartersBitLength() {
        return oneAndThreeQuartersBitLength;
    }

    /**
     * 6比特长度
     */
    public final double getSixBitLength() {
        return sixBitLength;
    }

    /**
     * 重置序列解码器
     */
    public final void reset() {
        state = DecoderState.IDLE;
        bufferA = new byte[2048];
        bufferB = new byte[2048];
        activeBuffer = bufferA;
        previousBuffer = null;
        writePos = 0;
        frameLength = 0;
        bitMask = Byte.MIN_VALUE;
        frameReady = false;
        trailerCount = 0;
        headerCount = 0;
        currentBit = false;
    }

    /**
     * 计算边界值
     */
    public final void computeThresholds() {
        // Must be called again whenever samplesPerBit changes, since these fields are not derived
        // on read. With 36.75 samples per bit the values are 9.1875, 14.7, 22.05, 27.5625,
        // 45.9375, 64.3125, 82.6875 and 220.5.
        quarterBitLength = 0.25 * samplesPerBit;
        fourTenthsBitLength = 0.4 * samplesPerBit;
        sixTenthsBitLength = 0.6 * samplesPerBit;
        threeQuartersBitLength = 0.75 * samplesPerBit;
        oneAndQuarterBitLength = 1.25 * samplesPerBit;
        oneAndThreeQuartersBitLength = 1.75 * samplesPerBit;
        twoAndQuarterBitLength = 2.25 * samplesPerBit;
        sixBitLength = 6 * samplesPerBit;
    }

    /**
     * 将一个比特存入缓冲区
     */
    public final void pushBit(byte bit) {
        // Both values are written explicitly because a swapped-in buffer still holds an earlier
        // frame's bytes; a bit that is neither 0 nor 1 leaves its position unchanged but still
        // uses it up.
        if (bit == 0) {
            activeBuffer[writePos] &= ~bitMask;
        } else if (bit == 1) {
            activeBuffer[writePos] |= bitMask;
        }
        
        // The & 0x7F drops the sign bits that >> copies in from Byte.MIN_VALUE, so the mask walks
        // 0x80, 0x40 down to 0x01 and becomes 0 after the eighth bit.
        bitMask = (byte) ((bitMask >> 1) & 0x7F);
        
        // currentBit is false while the first byte fills and true while the second fills; from the
        // third byte on it keeps its last value.
        if (writePos < 2) {
            if (writePos == 0) {
                currentBit = false;
            } else if (writePos == 1) {
                currentBit = true;
            }
        }
        
        if (bitMask == 0) {
            bitMask = Byte.MIN_VALUE;
            // writePos stops at 2047, so any bytes past the buffer end keep landing in the last
            // slot.
            if (writePos < 2048 - 1) {
                writePos++;
            }
            
            // 仅长度模式在此按帧长度结束一帧
            if (mode != DecoderConfig.LengthMode.SILENCE) {
                if (mode == DecoderConfig.LengthMode.LENGTH) {
                    if (markers != null) {
                        // Only byte 0 is examined at each checkpoint below, and each loop pass
                        // tests that same condition, so a non-empty markers array with a zero
                        // first byte counts as a match.
                        int currentByte = activeBuffer[0] & 0xff;
                        boolean markerFound;
                        int markerCount;
                        
                        if (writePos == 1) {
                            markerFound = false;
                            markerCount = markers.length;
                            
                            for (int x = 0; x < markerCount; x++) {
                                if (currentByte == 0) {
                                    headerCount = 0;
                                    markerFound = true;
                                    break;
                                }
                            }
                            
                            // An empty markers array or a non-zero first byte drops back to IDLE,
                            // which rewinds writePos and bitMask only if the state was not already
                            // IDLE.
                            if (!markerFound) {
                                setState(DecoderState.IDLE);
                            }
                        } else if (writePos == 4) {
                            markerCount = markers.length;
                            
                            // After the fourth byte a match zeroes trailerCount and returns before
                            // the completion check.
                            for (int n = 0; n < markerCount; n++) {
                                if (currentByte == 0) {
                                    trailerCount = 0;
                                    return;
                                }
                            }
                        } else if (writePos > 4 && writePos >= headerCount + trailerCount) {
                            // setState runs before the swap and, if the state was not already
                            // IDLE, has already rewound writePos and bitMask.
                            setState(DecoderState.IDLE);
                            
                            // A frame still waiting (frameReady true) keeps previousBuffer; the
                            // new bytes stay in activeBuffer and are written over by the next
                            // frame.
                            if (!frameReady) {
                                if (activeBuffer == bufferA) {
                                    activeBuffer = bufferB;
                                    previousBuffer = bufferA;
                                } else {
                                    activeBuffer = bufferA;
                                    previousBuffer = bufferB;
                                }
                                
                                frameReady = true;
                                writePos = 0;
                                bitMask = Byte.MIN_VALUE;
                                // The length comes from the counters, not from writePos, which was
                                // just rewound.
                                frameLength = headerCount + trailerCount;
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * 更改解码器的状态
     */
    public final void setState(DecoderState newState) {
        DecoderState oldState = state;
        
        // Setting the current state again changes nothing, so repeated calls cannot hand over a
        // frame twice.
        if (newState != state) {
            state = newState;
            
            if (newState == DecoderState.IDLE) {
                // 检查不同的长度模式
                if (mode != DecoderConfig.LengthMode.SILENCE) {
                    if (mode == DecoderConfig.LengthMode.LENGTH) {
                        // 已在pushBit中处理
                    }
                } else if (oldState == DecoderState.DATA && !frameReady) {
                    // In SILENCE mode the frame ends when DATA gives way to IDLE; frameLength
                    // counts whole bytes only, so 10 bytes plus 3 bits gives 10 and the partial
                    // byte is dropped.
                    if (activeBuffer == bufferA) {
                        activeBuffer = bufferB;
                        previousBuffer = bufferA;
                    } else {
                        activeBuffer = bufferA;
                        previousBuffer = bufferB;
                    }
                    
                    frameReady = true;
                    frameLength = writePos;
                    writePos = 0;
                    bitMask = Byte.MIN_VALUE;
                }
                
                // Every entry into IDLE rewinds the write position, in LENGTH mode and when coming
                // from PREAMBLE too.
                writePos = 0;
                bitMask = Byte.MIN_VALUE;
            } else if (newState == DecoderState.PREAMBLE) {
                // 重置状态
                frameReady = false;
                // Besides reset, this is the only place frameReady is cleared, which lets the next
                // handover make the old previousBuffer the write target.
                trailerCount = 0;
                headerCount = 0;
                writePos = 0;
                bitMask = Byte.MIN_VALUE;
            } else if (newState == DecoderState.DATA) {
                currentBit = false;
            }
        }
        
        // 非预期的状态转换检查，无副作用
        if (oldState != state) {
            // The transitions treated as expected are IDLE to PREAMBLE, PREAMBLE to DATA and DATA
            // to IDLE; any other change, such as PREAMBLE straight to IDLE, enters the inner
            // branch.
            if ((oldState != DecoderState.IDLE || state != DecoderState.PREAMBLE) && 
                (oldState != DecoderState.PREAMBLE || state != DecoderState.DATA) && 
                (oldState != DecoderState.DATA || state != DecoderState.IDLE)) {
                if (oldState == DecoderState.PREAMBLE) {
                    oldState = DecoderState.IDLE;
                }
            }
        }
    }

    /**
     * 解码器状态枚举
     */
    public enum DecoderState {
        /**
         * 空闲状态
         */
        IDLE,
        
        /**
         * 前导状态
         */
        PREAMBLE,
        
        /**
         * 数据状态
         */
        DATA
    }
}
