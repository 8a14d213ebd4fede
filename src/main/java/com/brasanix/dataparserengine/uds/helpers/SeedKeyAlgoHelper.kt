package com.brasanix.dataparserengine.uds.helpers

import com.brasanix.dataparserengine.can.ByteHelper
import com.brasanix.dataparserengine.uds.data.EcuCanId

internal object SeedKeyAlgoHelper {
    private val TAG: String = SeedKeyAlgoHelper::class.java.simpleName
    fun getTAG(): String {
        return TAG
    }
    const val NEW_SEED_SIZE = 8
    fun generateKey(seedArray: UByteArray, securityLevel: String, ecuCanId: EcuCanId): UByteArray{
        /**
         * getKey function supports only 8byte(new algo).
         * for other seed sizes the old seedkey algo is used
         */
        if(seedArray.size == NEW_SEED_SIZE) {
            val dataArray = ByteHelper.decodeHexString(ByteHelper.toHexString(seedArray.toByteArray()))
            return getKey(seed = dataArray.toUByteArray(), ecuCanId = ecuCanId, securityLevel = securityLevel)
        }else{
            return generateOldKey(seedArray = seedArray, securityLevel = securityLevel)
        }
    }

    private fun generateOldKey(seedArray: UByteArray, securityLevel: String? = null): UByteArray{
        val keyArr = UByteArray(seedArray.size)
        val genA:Int = 0x33
        val genB:Int = 0x96
        val genC:Int = 0x01
        if(securityLevel == "01"){
            seedArray.indices.forEach{ index ->
                val seedByte = seedArray[index].toByte()


                val seedByteStr = "%02X".format(seedByte)

                var key = seedByteStr.toInt(16).toUInt()
                key = key xor(genA.toUInt())//0x33
                key = key + genC.toUInt()
                key = key xor genB.toUInt()

                keyArr[index]= key.toUByte()


            }
        }else if(securityLevel == "03"){
            seedArray.indices.forEach{ index ->
                val seedByte = seedArray[index].toByte()


                val seedByteStr = "%02X".format(seedByte)

                var key = seedByteStr.toInt(16).toUInt()
                key = key xor(genA.toUInt())//0x33
                key = key + genC.toUInt()
                key = key xor genB.toUInt()

                keyArr[index]= key.toUByte()


            }
        }

        return keyArr
    }

    private fun dec2hex(a: Int, res: Array<Int>){
        var p:Int
        var q:Int
        var temp = a
        p = temp%16

        // Checking for remainder<10
        if (p < 10)
            p += 0x30
        else
            p += 0x37

        temp /= 16
        q = temp%16

        // Checking for remainder<10
        if (q < 10)
            q = q+0x30
        else
            q = q+0x37

        res[0] = p
        res[1] = q
    }

    private fun hex2dec(input: Array<Int>): Int{
        var base = 1
        var decVal = 0
        var p: Int = input[0]
        var q: Int = input[1]

        if (0x30 <= p && p < 0x3A) {
            decVal += (p - '0'.code) * base
        }
        else if (0x41 <= p && p < 0x47) {
            decVal += (p - 0x37) * base
        }
        base = base shl 4

        if (0x30 <= q && q < 0x3A) {
            decVal += (q - '0'.code) * base
        }
        else if (0x41 <= q && q < 0x47) {
            decVal += (q - 0x37) * base
        }
        return decVal
    }

    //getKeyP used by getTesterKey()
    private fun getKeyP(rnArr: Array<Int>): Array<Array<Int>>{
        val alpha = 7
        val beta = 5
        val gamma = 1
        val delta = 8
        var keySec1Byte0C1: Int
        var keySec1Byte1C1: Int
        var keySec1Byte2C1: Int
        var keySec1Byte3C1: Int
        var keySec2Byte0C1: Int
        var keySec2Byte1C1: Int
        var keySec2Byte2C1: Int
        var keySec2Byte3C1: Int
        var keySec2Byte0: Int
        var keySec2Byte1: Int
        var keySec2Byte2: Int
        var keySec2Byte3: Int
        var keySec3Byte0: Int
        var keySec3Byte1: Int
        var keySec3Byte2: Int
        var keySec3Byte3: Int

        keySec1Byte0C1 = alpha * rnArr[0] + 255
        keySec1Byte1C1 = beta * rnArr[1] + 255
        keySec1Byte2C1 = gamma * rnArr[2] + 255
        keySec1Byte3C1 = delta *rnArr[3] + 255

        keySec2Byte0C1 = keySec1Byte0C1%255
        keySec2Byte1C1 = keySec1Byte1C1%255
        keySec2Byte2C1 = keySec1Byte2C1%255
        keySec2Byte3C1 = keySec1Byte3C1%255

        keySec2Byte0 = (keySec2Byte0C1) xor (23)
        keySec2Byte1 = (keySec2Byte1C1) xor (67)
        keySec2Byte2 = (keySec2Byte2C1) xor (8)
        keySec2Byte3 = (keySec2Byte3C1) xor (45)

        keySec3Byte0 = keySec2Byte0 xor keySec2Byte1
        keySec3Byte1 = keySec2Byte1 xor keySec2Byte2
        keySec3Byte2 = keySec2Byte2 xor keySec2Byte3
        keySec3Byte3 = keySec2Byte3 xor keySec2Byte0

        val keySec3 = arrayOf(arrayOf(0,0), arrayOf(0,0), arrayOf(0,0),
            arrayOf(0,0))

        dec2hex(keySec3Byte0, keySec3[0])
        dec2hex(keySec3Byte1, keySec3[1])
        dec2hex(keySec3Byte2, keySec3[2])
        dec2hex(keySec3Byte3, keySec3[3])
        return keySec3
    }

    //getRandomNumberTester used by getTesterKey()
    private fun getRandomNumberTester(seedTest: Array<Int>, vigKey: Array<Int>): Array<Int>{

        val ptr = seedTest.clone()

        val seedHex = arrayOf(arrayOf(0,0), arrayOf(0,0), arrayOf(0,0),
            arrayOf(0,0))

        seedHex[0][0] = ptr[0]
        seedHex[0][1] = ptr[1]
        seedHex[1][0] = ptr[2]
        seedHex[1][1] = ptr[3]
        seedHex[2][0] = ptr[4]
        seedHex[2][1] = ptr[5]
        seedHex[3][0] = ptr[6]
        seedHex[3][1] = ptr[7]


        // Linear rotation of bytes to the left
        var temp2 = seedHex[0][0] // Rotate the bytes
        seedHex[0][0] = seedHex[1][0]
        seedHex[1][0] = seedHex[2][0]
        seedHex[2][0] = seedHex[3][0]
        seedHex[3][0] = temp2

        val testSeed = arrayOf(0,0,0,0)

        testSeed[0] = hex2dec(seedHex[0])
        testSeed[1] = hex2dec(seedHex[1])
        testSeed[2] = hex2dec(seedHex[2])
        testSeed[3] = hex2dec(seedHex[3])


        //VigenereDecryption//////////
        val newVig = arrayOf(0,0,0,0)

        newVig[0] = (testSeed[0] - vigKey[0] + 127)%127
        newVig[1] = (testSeed[1] - vigKey[1] + 127)%127
        newVig[2] = (testSeed[2] - vigKey[2] + 127)%127
        newVig[3] = (testSeed[3] - vigKey[3] + 127)%127


        //Applying reverse encoding to get the correct random numbers
        val rndNrForm = arrayOf(0,0,0,0)
        val revAlpha = 91
        val revBeta = 75

        rndNrForm[0] = (revAlpha * newVig[0] + revBeta + 127)%127
        rndNrForm[1] = (revAlpha * newVig[1] + revBeta + 127)%127
        rndNrForm[2] = (revAlpha * newVig[2] + revBeta + 127)%127
        rndNrForm[3] = (revAlpha * newVig[3] + revBeta + 127)%127


        return rndNrForm
    }

    //Fills keyTester with 8 hex digits
    private fun getTesterKey(seedTester: Array<Int>, keyTester: Array<Int>, vigKey:Array<Int>): Boolean{


        val rnArrTester = getRandomNumberTester(seedTester, vigKey) // rnArrTester will containt the calculated decrypted rand numbers.
        val ptr = getKeyP(rnArrTester)
        (0..3).forEach { i ->
            //copy ptr to keyTester[8]
            (0..1).forEach { j ->
                keyTester[i*2+j] = ptr[i][j]
            }
        }
        return true
    }

    private fun getKey(seed: UByteArray, ecuCanId: EcuCanId,  securityLevel: String): UByteArray {

        val intSeed = Array<Int>(8){0} // in dec
        (0..7).forEach { i ->
            intSeed[i] = seed[i].toString().toInt()
        }

        val key = Array<Int>(8){0}//res

        val vigKey: Array<Int>
        when(ecuCanId){
            EcuCanId.BMS -> {
                vigKey = if(securityLevel == "01"){
                    arrayOf(0x00,0x00,0x00,0x00)
                }else{
                    arrayOf(0x00,0x00,0x00,0x00)
                }
            }
            EcuCanId.VCU -> {
                vigKey = if(securityLevel == "01"){
                    arrayOf(0x00,0x00,0x00,0x00)
                }else{
                    arrayOf(0x00,0x00,0x00,0x00)
                }
            }
            EcuCanId.MCU -> {
                vigKey = arrayOf(0x00,0x00,0x00,0x00)
            }
        }



        getTesterKey(intSeed, key, vigKey)

        //copy from key to finalKey
        val finalKey = Array<Int>(8){0}
        val keyU = UByteArray(8)

        (0..7).forEach { i ->
            val key_hex_str = key[i].toString(16)
            finalKey[i] = key_hex_str.toInt()
        }

        (0..7).forEach { i ->
            keyU[i] = finalKey[i].toUByte()
        }
        return keyU
    }
}
