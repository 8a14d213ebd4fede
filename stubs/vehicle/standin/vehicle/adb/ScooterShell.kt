package standin.vehicle.adb

import java.security.KeyFactory
import java.security.MessageDigest
import java.security.Signature
import java.security.spec.X509EncodedKeySpec
import java.util.Base64
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

/**
 * Stand-in: the scooter's shell behind the adbd stand-in. It runs the command lines the app sends
 * (quotes, backticks, globs, &&, ;, |) against the scooter's own files and properties, and answers
 * as toybox/mksh and the scooter's tools do. Output uses "\n"; the terminal turns it into "\r\n".
 */
class ScooterShell(private val adbd: AdbdStandIn) {
    private class Tok(val text: String, val op: Boolean)
    private class Result(val out: String, val status: Int)

    /** Set by "reboot": the adbd stand-in then drops its connections. */
    var rebooting = false
        private set

    private val files get() = adbd.files

    fun run(line: String): String {
        val out = StringBuilder()
        var status = 0
        var skip = false
        var stdin = ""
        val words = ArrayList<String>()
        fun runCommand(last: Boolean) {
            if (!skip && words.isNotEmpty()) {
                val r = exec(expand(words), stdin)
                status = r.status
                if (last) out.append(r.out) else stdin = r.out
            }
            words.clear()
        }
        for (tok in tokenize(line)) {
            if (!tok.op) { words.add(tok.text); continue }
            runCommand(tok.text != "|")
            if (tok.text != "|") {
                stdin = ""
                skip = tok.text == "&&" && status != 0
            }
        }
        runCommand(true)
        return out.toString()
    }

    private fun tokenize(line: String): List<Tok> {
        val toks = ArrayList<Tok>()
        val cur = StringBuilder()
        var inWord = false
        fun flush() {
            if (inWord) toks.add(Tok(cur.toString(), false))
            cur.setLength(0)
            inWord = false
        }
        fun closing(c: Char, from: Int) = line.indexOf(c, from + 1).let { if (it < 0) line.length else it }
        var i = 0
        while (i < line.length) {
            val c = line[i]
            when {
                c == '\'' -> { val end = closing('\'', i); cur.append(line, i + 1, end); inWord = true; i = end }
                c == '`' -> { val end = closing('`', i); cur.append(run(line.substring(i + 1, end)).trimEnd('\n')); inWord = true; i = end }
                c == '"' -> {
                    val end = closing('"', i)
                    cur.append(line.substring(i + 1, end).replace(Regex("`([^`]*)`")) { run(it.groupValues[1]).trimEnd('\n') })
                    inWord = true; i = end
                }
                c == '\\' && i + 1 < line.length -> { i++; cur.append(line[i]); inWord = true }
                c.isWhitespace() -> flush()
                line.startsWith("&&", i) -> { flush(); toks.add(Tok("&&", true)); i++ }
                c == ';' || c == '|' -> { flush(); toks.add(Tok(c.toString(), true)) }
                c == '*' -> { cur.append('\u0000'); inWord = true }
                else -> { cur.append(c); inWord = true }
            }
            i++
        }
        flush()
        return toks
    }

    /** Unquoted * (kept as \u0000) matches within one path component; no match leaves the word as written. */
    private fun expand(words: List<String>): List<String> = words.flatMap { word ->
        if ('\u0000' !in word) return@flatMap listOf(word)
        val pattern = Regex(word.split('\u0000').joinToString("[^/]*") { Regex.escape(it) })
        files.paths().filter { pattern.matches(it) }.ifEmpty { listOf(word.replace('\u0000', '*')) }
    }

    private fun nameMatches(name: String, glob: String) =
        Regex(glob.split('*').joinToString(".*") { Regex.escape(it) }).matches(name)

    private fun ok(out: String = "") = Result(out, 0)

    private fun fail(out: String, status: Int = 1) = Result(out, status)

    private fun exec(args: List<String>, stdin: String): Result {
        val operands = args.drop(1).filter { !it.startsWith("-") }
        fun opt(name: String) = args.indexOf(name).takeIf { it >= 0 }?.let { args.getOrNull(it + 1) }
        return when (args[0]) {
            "getprop" -> if (operands.isNotEmpty()) ok(adbd.props[operands[0]].orEmpty() + "\n")
                         else ok(adbd.props.toSortedMap().entries.joinToString("") { "[${it.key}]: [${it.value}]\n" })
            "read-ta100-serial-id" -> ok(adbd.props["vendor.ola.ta100.serialno"].orEmpty() + "\n")
            "echo" -> ok(args.drop(1).joinToString(" ") + "\n")
            "cat" -> each(operands, "cat") { p -> files.read(p)?.let { String(it) } }
            "ls" -> each(operands.ifEmpty { listOf("/") }, "ls") { p ->
                if (files.isDir(p)) files.children(p).joinToString("") { "$it\n" } else if (files.isFile(p)) "$p\n" else null
            }
            "md5sum" -> each(operands, "md5sum") { p ->
                files.read(p)?.let { data -> MessageDigest.getInstance("MD5").digest(data).joinToString("") { "%02x".format(it) } + "  $p\n" }
            }
            "mkdir" -> operands.fold(ok()) { r, p ->
                when {
                    files.exists(p) -> fail(r.out + "mkdir: '$p': File exists\n")
                    files.isReadOnly(p) -> fail(r.out + "mkdir: '$p': Read-only file system\n")
                    "-p" !in args && !files.isDir(ScooterFiles.parent(p)) -> fail(r.out + "mkdir: '$p': No such file or directory\n")
                    else -> { files.mkdirs(p); r }
                }
            }
            "rm" -> {
                val flags = args.drop(1).filter { it.startsWith("-") }.joinToString("")
                operands.fold(ok()) { r, p ->
                    when {
                        !files.exists(p) -> if ('f' in flags) r else fail(r.out + "rm: $p: No such file or directory\n")
                        files.isDir(p) && 'r' !in flags && 'R' !in flags -> fail(r.out + "rm: $p: Is a directory\n")
                        files.isReadOnly(p) -> fail(r.out + "rm: $p: Read-only file system\n")
                        else -> { files.remove(p); r }
                    }
                }
            }
            "chmod" -> operands.drop(1).fold(ok()) { r, p ->
                if (files.exists(p)) { files.chmod(p, operands[0].toInt(8)); r } else fail(r.out + "chmod: $p: No such file or directory\n")
            }
            "find" -> {
                val dir = ScooterFiles.normalize(operands.firstOrNull() ?: "/")
                val name = opt("-name") ?: "*"
                if (!files.isDir(dir)) fail("find: $dir: No such file or directory\n")
                else ok(files.paths().filter { (it == dir || it.startsWith("${dir.trimEnd('/')}/")) && nameMatches(it.substringAfterLast('/'), name) }
                    .joinToString("") { "$it\n" })
            }
            "df" -> {
                val used = 3_000_000_000L + files.paths().filter { it.startsWith("/data/") }.sumOf { files.read(it)?.size?.toLong() ?: 0L }
                val size = adbd.dataPartitionBytes
                ok("Filesystem                  Size  Used Avail Use% Mounted on\n" +
                   "/dev/block/dm-7             ${human(size)}  ${human(used)}  ${human(size - used)}  ${used * 100 / size}% /data\n")
            }
            "pm" -> if (args.getOrNull(1) == "clear" && args.size > 2 && files.isDir("/data/data/${args[2]}")) {
                files.children("/data/data/${args[2]}").forEach { files.remove("/data/data/${args[2]}/$it") }
                ok("Success\n")
            } else fail("Failed\n")
            "dumpsys" -> if (args.getOrNull(1) == "wifi") ok("Wi-Fi is enabled\n" +
                "mNetworkInfo [type: WIFI[], state: ${adbd.wifiState}/${adbd.wifiState}, reason: (unspecified), extra: \"${adbd.props["vendor.ola.wifi.ssid"]}\", failover: false, available: true, roaming: false]\n")
                else ok()
            "grep" -> stdin.lines().filter { operands.isNotEmpty() && it.contains(operands[0]) && it.isNotEmpty() }
                .let { if (it.isEmpty()) fail("") else ok(it.joinToString("") { l -> "$l\n" }) }
            "cansend" -> if (args.size == 3 && Regex("[0-9A-Fa-f]{3,8}#[0-9A-Fa-f]*").matches(args[2])) ok()
                         else fail("Usage: cansend <device> <can_frame>\n")
            "uds_client_test_app" -> {
                val file = opt("-f").orEmpty()
                if (files.isFile(file)) {
                    adbd.flashed[opt("-t").orEmpty()] = ScooterFiles.normalize(file)
                    ok("FLASH_STATE_START\nFLASH_STATE_TRANSFER_INPROGRESS\nFLASH_STATE_TRANSFER_COMPLETE\n")
                } else fail("FLASH_STATE_TRANSFER_FAILURE\n")
            }
            "reboot" -> { rebooting = true; ok() }
            else -> program(args)
        }
    }

    private fun each(paths: List<String>, command: String, body: (String) -> String?): Result =
        paths.fold(ok()) { r, p -> body(p)?.let { Result(r.out + it, r.status) } ?: fail(r.out + "$command: $p: No such file or directory\n") }

    private fun human(bytes: Long): String {
        val g = bytes / 1e9
        return if (g < 10) "%.1fG".format(g) else "${g.toLong()}G"
    }

    /** A file run by path: the pushed openssl, or a shell script run line by line. */
    private fun program(args: List<String>): Result {
        val path = args[0]
        if ('/' !in path || !files.isFile(path)) return fail("/system/bin/sh: $path: inaccessible or not found\n", 127)
        if (!files.isExecutable(path)) return fail("/system/bin/sh: $path: can't execute: Permission denied\n", 126)
        if (path.substringAfterLast('/') == "openssl") return openssl(args)
        val out = StringBuilder()
        String(files.read(path)!!).lines().forEach { if (!it.startsWith("#")) out.append(run(it)) }
        return ok(out.toString())
    }

    private fun openssl(args: List<String>): Result {
        fun opt(name: String) = args.indexOf(name).takeIf { it >= 0 }?.let { args.getOrNull(it + 1) }
        val input = opt("-in")?.let { files.read(it) }
        return when (args.getOrNull(1)) {
            "base64" -> input?.let { files.write(opt("-out")!!, Base64.getMimeDecoder().decode(it)); ok() } ?: fail("Can't open ${opt("-in")} for reading\n")
            "dgst" -> {
                val data = args.last().let { files.read(it) } ?: return fail("${args.last()}: No such file or directory\n")
                val pem = files.read(opt("-verify").orEmpty()) ?: return fail("Could not read public key from ${opt("-verify")}\n")
                val spec = X509EncodedKeySpec(Base64.getMimeDecoder().decode(String(pem).replace(Regex("-----[A-Z ]+-----"), "")))
                val key = runCatching { KeyFactory.getInstance("EC").generatePublic(spec) }.getOrElse { KeyFactory.getInstance("RSA").generatePublic(spec) }
                val signature = files.read(opt("-signature").orEmpty()) ?: return fail("Error opening signature file ${opt("-signature")}\n")
                val verified = runCatching {
                    Signature.getInstance(if (key.algorithm == "EC") "SHA256withECDSA" else "SHA256withRSA").run { initVerify(key); update(data); verify(signature) }
                }.getOrDefault(false)
                if (verified) ok("Verified OK\n") else fail("Verification Failure\n")
            }
            "enc" -> {
                if (input == null) return fail("Can't open ${opt("-in")} for reading\n")
                runCatching {
                    val cipher = Cipher.getInstance("AES/CBC/PKCS5Padding")
                    cipher.init(Cipher.DECRYPT_MODE, SecretKeySpec(hex(opt("-K")!!), "AES"), IvParameterSpec(hex(opt("-iv")!!)))
                    files.write(opt("-out")!!, cipher.doFinal(input))
                }.fold({ ok() }, { fail("bad decrypt\n") })
            }
            else -> fail("Invalid command '${args.getOrNull(1)}'\n")
        }
    }

    private fun hex(text: String) = text.trim().chunked(2).map { it.toInt(16).toByte() }.toByteArray()
}
