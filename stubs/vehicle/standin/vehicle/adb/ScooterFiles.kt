package standin.vehicle.adb

import java.util.concurrent.ConcurrentHashMap

/**
 * Stand-in: the scooter's file tree as the adbd stand-in sees it, in memory. Paths are absolute;
 * /vendor and /system are read-only to the shell and to pushes, as on the scooter.
 */
class ScooterFiles {
    private val files = ConcurrentHashMap<String, ByteArray>()
    private val modes = ConcurrentHashMap<String, Int>()
    private val dirs: MutableSet<String> = ConcurrentHashMap.newKeySet<String>().apply { add("/") }

    fun read(path: String): ByteArray? = files[normalize(path)]

    fun isFile(path: String) = files.containsKey(normalize(path))

    fun isDir(path: String) = normalize(path) in dirs

    fun exists(path: String) = isFile(path) || isDir(path)

    fun isExecutable(path: String) = (modes[normalize(path)] ?: 0) and 0b001_001_001 != 0

    fun isReadOnly(path: String) = normalize(path).let { p -> listOf("/vendor", "/system").any { p == it || p.startsWith("$it/") } }

    /** Every file and directory path. */
    fun paths(): List<String> = (files.keys + dirs).sorted()

    fun children(dir: String): List<String> {
        val prefix = normalize(dir).trimEnd('/') + "/"
        return paths().filter { it.startsWith(prefix) && it.length > prefix.length && '/' !in it.substring(prefix.length) }
            .map { it.substring(prefix.length) }
    }

    /** Writes a file, creating its parent directories as adbd does for a push; returns an error or null. */
    fun write(path: String, data: ByteArray, mode: Int = 420, system: Boolean = false): String? {
        val p = normalize(path)
        if (!system && isReadOnly(p)) return "Read-only file system"
        if (p in dirs) return "Is a directory"
        mkdirs(parent(p))
        files[p] = data
        modes[p] = mode and 0xfff
        return null
    }

    fun mkdirs(path: String) {
        var p = normalize(path)
        while (p != "/" && dirs.add(p)) p = parent(p)
    }

    fun chmod(path: String, mode: Int) {
        modes[normalize(path)] = mode
    }

    fun remove(path: String) {
        val p = normalize(path)
        (files.keys + dirs).filter { it == p || it.startsWith("$p/") }.forEach { files.remove(it); modes.remove(it); if (it != "/") dirs.remove(it) }
    }

    companion object {
        fun normalize(path: String): String {
            val parts = ArrayList<String>()
            for (part in path.split('/')) {
                when (part) {
                    "", "." -> {}
                    ".." -> if (parts.isNotEmpty()) parts.removeAt(parts.size - 1)
                    else -> parts.add(part)
                }
            }
            return "/" + parts.joinToString("/")
        }

        fun parent(path: String) = normalize(path).substringBeforeLast('/').ifEmpty { "/" }
    }
}
