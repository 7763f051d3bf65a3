/*
 * Compresses one frame's palette-index pixels into GIF image data using variable-width LZW codes.
 * encodeImage writes the minimum code size byte, runs encodeCodes and ends with a zero terminator.
 * encodeCodes reads pixels through nextPixel, looks up prefix-plus-pixel pairs in an
 * open-addressed hash table, and passes codes to emitCode. emitCode packs codes low bit first into
 * bitBuffer and widens codeSize as the table grows. addByte and flushPacket write the bytes as
 * length-prefixed sub-blocks.
 */
package com.vivo.content.common.player.gif;

import java.io.IOException;
import java.io.OutputStream;

public class LzwEncoder {
    private byte[] pixels;
    int initCodeSize;
    int hsize = 5003; //hash表大小
    int accumLength; //数据缓存长度
    int maxBits = 12; //生成的编码位数
    int maxTableSize = 4096; //编码表长度 2^maxBits
    int[] hashKeys = new int[hsize]; //存放待编码数据（像素）生成的hashKey
    int[] hashCodes = new int[hsize]; //存放序号
    int[] bitMasks = {0x0000, 0x0001, 0x0003, 0x0007, 0x000F,
            0x001F, 0x003F, 0x007F, 0x00FF,
            0x01FF, 0x03FF, 0x07FF, 0x0FFF,
            0x1FFF, 0x3FFF, 0x7FFF, 0xFFFF};
    private int remaining;
    byte[] accum = new byte[256]; //数据缓存区
    private int width;
    private int height;
    int clearCode;
    int codeSize;
    int maxCode;
    private int minCodeSize;
    int eofCode;
    private int pixelIndex;
    int nextCode = 0;
    boolean clearFlag = false;
    int bitBuffer = 0; //双字长编码，32位，
    int bitCount = 0; //位数

    public LzwEncoder(int width, int height, byte[] pixels, int colorDepth) {
        this.width = width;
        this.height = height;
        this.pixels = pixels;
        // GIF requires a minimum code size of at least 2. For example, colorDepth 8 gives 8, so
        // encodeCodes starts with 9-bit codes, clear code 256 and end code 257.
        this.minCodeSize = Math.max(2, colorDepth);
    }

    void addByte(byte byteValue, OutputStream outs) throws IOException {
        accum[accumLength++] = byteValue;
        // flush buffer if full
        if (accumLength >= 254) {
            flushPacket(outs);
        }
    }

    //重置编码表
    void emitClear(OutputStream outs) throws IOException {
        clearHashTable(hsize);
        nextCode = clearCode + 2; //编码从0开始，+2后，以256为例，从258重新编码。
        clearFlag = true;
        emitCode(clearCode, outs);
    }
   //初始化，-1表示空槽
    void clearHashTable(int hsize) {
        for (int i = 0; i < hsize; ++i) {
            hashKeys[i] = -1;
        }
    }

    //编码原理
    //待编码数据扫描到编码表没有，则添加，并输出编码。若存在，则不断移位整合。例如：2，3，4，1，5，6，2，3 ，4=====》在哈希表中刚开始仅有2，3，1，5，6。故依次编码234编码到了4(259号)输出，下次从3继续匹配，与1在表中没有，故输出3，然后队列为4，1组成的41(260号)也存到表中，生成新编码，下次从1继续匹配，以此类推。
    void encodeCodes(int initCodeSize, OutputStream outs) throws IOException {
        this.initCodeSize = initCodeSize;
        clearFlag = false;
        codeSize = this.initCodeSize;
        maxCode = maxCodeFor(codeSize);
        clearCode = 1 << (initCodeSize - 1); //重置编码
        eofCode = clearCode + 1; //结束编码
        nextCode = clearCode + 2; // 初始编码相当于256,位数为9，maxCode=maxCodeFor(9)
        accumLength = 0;
        int prevPixel = nextPixel(); //获取第一个元素
        int dSize = 0;
        // Counts the doublings of hsize that stay below 65536 (5003, 10006, 20012, 40024, then
        // 80048 stops it), giving 4. So hShift is 4, and (pixel << 4) ^ prevPixel stays below
        // 4096, inside the 5003-slot table.
        for (int size = hsize; size < 65536; size *= 2) {
            dSize++;
        }
        //根据hash表大小计算哈希移位量
        int hShift = 8 - dSize;

        int hSize = hsize; //write "clear" code first
        clearHashTable(hSize);
        emitCode(clearCode, outs);
        int pixel;
        outer_loop:
        while ((pixel = nextPixel()) != -1) {
            // prevPixel is a code below 4096 and fits in the low 12 bits, so each prefix/pixel
            // pair gets its own key.
            int fcode = (pixel << maxBits) + prevPixel; //key的计算，24,25....等所以在放入编码表时，key为上一个值与当前值的组合
            //将组成的key与hash计算，看看能否直接放入
            int i = (pixel << hShift) ^ prevPixel; // xor hashing
            if (hashKeys[i] == fcode) {
                prevPixel = hashCodes[i]; //上一个值变为存在的编码。即从3继续匹配。
                continue;
            }
            if (hashKeys[i] >= 0) { // non-empty slot 小于0，放入元素的key
                // The secondary probe steps backwards by hSize - i and wraps around. It stops at a
                // matching key or at an empty slot (-1), which the insert below then uses.
                int disp = hSize - i; // secondary hash
                if (i == 0) {
                    disp = 1;
                }
                do {
                    if ((i -= disp) < 0) {
                        i += hSize;
                    }

                    if (hashKeys[i] == fcode) {
                        prevPixel = hashCodes[i];
                        continue outer_loop;
                    }
                } while (hashKeys[i] >= 0);
            }
            // No match: the current prefix's code is written, and a new prefix starts from this
            // pixel.
            emitCode(prevPixel, outs);
            prevPixel = pixel;
            // Below 4096 the pair gets the next code; once the table is full, a clear code is
            // written and the table emptied, so codes restart at clearCode + 2.
            if (nextCode < maxTableSize) {
                hashCodes[i] = nextCode++;
                hashKeys[i] = fcode;
            } else {
                emitClear(outs);
            }

        }
        // Put out the final code.
        emitCode(prevPixel, outs);
        emitCode(eofCode, outs);
    }
//输出初始大小，初始化，然后调用核心逻辑
    public void encodeImage(OutputStream os) throws IOException {
        os.write(minCodeSize); // write "initial code size" byte
        // Counts width*height pixels, so pixels must hold at least that many entries.
        remaining = width * height; // reset navigation variables
        pixelIndex = 0;
        encodeCodes(minCodeSize + 1, os); // 编码原理，找出编码
        os.write(0); // write block terminator
    }
//每满254字节写入
    void flushPacket(OutputStream os) throws IOException {
        // Each sub-block is a length byte followed by up to 254 data bytes, matching the threshold
        // in addByte; an empty buffer writes nothing.
        if (accumLength > 0) {
            os.write(accumLength);
            os.write(accum, 0, accumLength);
            accumLength = 0;
        }
    }

    private int nextPixel() {
        if (remaining == 0) {
            return -1;
        }
        --remaining;
        byte pix = pixels[pixelIndex++];
        // The mask maps bytes to 0..255, so values above 127 are not negative and -1 can mark the
        // end.
        return pix & 0xff;
    }

    final int maxCodeFor(int nBits) {
        return ((1 << nBits) - 1);
    }

    //待编码代码为code，第一次为256
    void emitCode(int code, OutputStream outs) throws IOException {
        bitBuffer &= bitMasks[bitCount]; //只保留低bitCount位，bitCount为0时相当于清空
        if (bitCount > 0) { //新编码放在已有位的后面
            bitBuffer |= code << bitCount;
        } else {
            bitBuffer = code; //相当于code直接放到bitBuffer的最后
        }
        bitCount += codeSize;
        while (bitCount >= 8) {
            addByte((byte) (bitBuffer & 0xFF), outs); //取最后八位存入加字节
            bitBuffer >>= 8;//右移八位
            bitCount -= 8;
        }
        // The width changes after the current code is written: once nextCode passes maxCode, later
        // codes get one more bit, e.g. 9-bit codes switch to 10 bits when nextCode reaches 512. At
        // 12 bits maxCode becomes 4096, so the width stops growing until a clear.
        if (nextCode > maxCode || clearFlag) { //编码值超过最大值或者清空
            if (clearFlag) {
                //重置为初始编码位数
                maxCode = maxCodeFor(codeSize = initCodeSize);
                clearFlag = false;
            } else {
                ++codeSize;//编码扩充到下一位
                if (codeSize == maxBits) {
                    maxCode = maxTableSize;
                } else {
                    maxCode = maxCodeFor(codeSize);
                }
            }
        }
        if (code == eofCode) { //所有编码结束后
            //将缓存数据完全写入
            while (bitCount > 0) {
                this.addByte((byte) (bitBuffer & 0xff), outs);
                bitBuffer >>= 8;
                bitCount -= 8;
            }
            flushPacket(outs);
        }
    }

}
