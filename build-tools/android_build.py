#!/usr/bin/env python3
"""Android build steps that Maven has no plugin for (AGP's part of the build).

  unpack TARGET            android-libs: unzip each AAR of TARGET/aar-files to TARGET/aar/<name>/ and its
                           classes.jar and libs/*.jar into TARGET/classes.
  resources APP LIBTARGET  app: patch the libraries' res for Debian's aapt (v1, API 29), run aapt over the
                           app's res and theirs, write R.java for the app and each library package,
                           APP/target/resources.ap_ and the manifest Robolectric reads.
"""
import os
import re
import shutil
import subprocess
import sys
import zipfile

FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk"


def unpack(target):
    src = os.path.join(target, "aar-files")
    out = os.path.join(target, "aar")
    classes = os.path.join(target, "classes")
    os.makedirs(classes, exist_ok=True)
    for name in sorted(os.listdir(src)):
        if not name.endswith(".aar"):
            continue
        dest = os.path.join(out, name[:-4])
        shutil.rmtree(dest, ignore_errors=True)
        with zipfile.ZipFile(os.path.join(src, name)) as aar:
            aar.extractall(dest)
        jars = [os.path.join(dest, "classes.jar")]
        libs = os.path.join(dest, "libs")
        if os.path.isdir(libs):
            jars += [os.path.join(libs, j) for j in os.listdir(libs) if j.endswith(".jar")]
        for jar in jars:
            if not os.path.exists(jar):
                continue
            with zipfile.ZipFile(jar) as z:
                for entry in z.namelist():
                    if entry.endswith("/") or entry.upper() == "META-INF/MANIFEST.MF":
                        continue
                    path = os.path.join(classes, entry)
                    os.makedirs(os.path.dirname(path), exist_ok=True)
                    with open(path, "wb") as f:
                        f.write(z.read(entry))


def api_level(folder):
    m = re.search(r"-v(\d+)$", folder)
    return int(m.group(1)) if m else 0


def patch_res(src, dest):
    """Copy one library's res/ into dest with the rewrites aapt v1 needs."""
    macros = {}
    for root, _, files in os.walk(src):
        for f in files:
            if f.endswith(".xml") and os.path.basename(root).startswith("values"):
                text = open(os.path.join(root, f), encoding="utf-8").read()
                for name, value in re.findall(r'<macro name="([^"]+)">([^<]*)</macro>', text):
                    macros[name] = value
    for root, _, files in os.walk(src):
        folder = os.path.basename(root)
        if root == src or api_level(folder) > 29:
            continue
        os.makedirs(os.path.join(dest, folder), exist_ok=True)
        for f in files:
            path = os.path.join(root, f)
            out = os.path.join(dest, folder, f)
            if not f.endswith(".xml"):
                shutil.copy(path, out)
                continue
            text = open(path, encoding="utf-8").read()
            for _ in range(3):
                text = re.sub(r"@macro/([A-Za-z0-9_]+)", lambda m: macros.get(m.group(1), m.group(0)), text)
            if folder.startswith("values"):
                text = re.sub(r'<macro name="[^"]+">[^<]*</macro>', "", text)
                text = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
                text = re.sub(r'<attr format="[^"]*" name="(android:[^"]+)"', r'<attr name="\1"', text)
                text = re.sub(r'<attr name="(android:[^"]+)" format="[^"]*"', r'<attr name="\1"', text)
                text = re.sub(r'<dimen name="([^"]+)">([^<]*%)</dimen>', r'<item name="\1" type="dimen">\2</item>', text)
            else:
                text = text.replace('"@id/', '"@+id/')
            with open(out, "w", encoding="utf-8") as f2:
                f2.write(text)


def library_package(manifest):
    m = re.search(r'package="([^"]+)"', open(manifest, encoding="utf-8").read())
    return m.group(1) if m else None


def read_symbols(path):
    table = {}
    for line in open(path, encoding="utf-8"):
        parts = line.split(" ", 3)
        if len(parts) == 4:
            table[(parts[1], parts[2])] = (parts[0], parts[3].strip())
    return table


def write_r(package, symbols, table, gen):
    classes = {}
    for (kind, name) in symbols:
        value = table.get((kind, name))
        if value is None:
            value = ("int[]", "{ }") if symbols[(kind, name)][0] == "int[]" else ("int", "0")
        classes.setdefault(kind, []).append((name, value))
    lines = ["package %s;" % package, "", "public final class R {"]
    for kind in sorted(classes):
        lines.append("  public static final class %s {" % kind)
        for name, (jtype, value) in sorted(classes[kind]):
            lines.append("    public static %s %s = %s;" % (jtype, name, value))
        lines.append("  }")
    lines.append("}")
    folder = os.path.join(gen, *package.split("."))
    os.makedirs(folder, exist_ok=True)
    with open(os.path.join(folder, "R.java"), "w", encoding="utf-8") as f:
        f.write("\n".join(lines) + "\n")


def resources(app, libtarget):
    target = os.path.join(app, "target")
    top = os.path.dirname(os.path.abspath(app))
    work = os.path.join(target, "res-work")
    gen = os.path.join(target, "generated-sources", "r")
    shutil.rmtree(work, ignore_errors=True)
    shutil.rmtree(gen, ignore_errors=True)
    os.makedirs(gen)
    aars = os.path.join(libtarget, "aar")
    libs = []
    for name in sorted(os.listdir(aars)):
        res = os.path.join(aars, name, "res")
        if os.path.isdir(res) and os.listdir(res):
            patch_res(res, os.path.join(work, name))
            libs.append(name)
    first = ["com.google.android.material.material", "androidx.appcompat.appcompat"]
    last = ["androidx.core.core"]
    order = [n for n in first if n in libs] + sorted(n for n in libs if n not in first + last) + \
            [n for n in last if n in libs]
    # android:lStar (API 31) as a framework extension, since framework-res.apk is API 29
    ext = os.path.join(work, "_fwext")
    os.makedirs(os.path.join(ext, "res", "values"))
    with open(os.path.join(ext, "AndroidManifest.xml"), "w") as f:
        f.write('<manifest xmlns:android="http://schemas.android.com/apk/res/android" package="android"/>\n')
    with open(os.path.join(ext, "res", "values", "public.xml"), "w") as f:
        f.write('<resources><attr name="lStar" format="float"/>'
                '<public type="attr" name="lStar" id="0x01010647"/></resources>\n')
    fwext = os.path.join(ext, "fwext.apk")
    subprocess.run(["aapt", "package", "-f", "-x", "-M", os.path.join(ext, "AndroidManifest.xml"),
                    "-S", os.path.join(ext, "res"), "-F", fwext], check=True, capture_output=True)
    manifest = os.path.join(top, "src", "main", "AndroidManifest.xml")
    cmd = ["aapt", "package", "-f", "-m", "--auto-add-overlay", "-M", manifest,
           "-S", os.path.join(top, "src", "main", "res")]
    for name in order:
        cmd += ["-S", os.path.join(work, name)]
    assets = os.path.join(top, "src", "main", "assets")
    if os.path.isdir(assets):
        cmd += ["-A", assets]
    cmd += ["-I", FRAMEWORK, "-I", fwext, "-J", gen, "--output-text-symbols", target,
            "-F", os.path.join(target, "resources.ap_")]
    result = subprocess.run(cmd, capture_output=True, text=True)
    errors = [l for l in result.stderr.splitlines() if "inconsistent" not in l]
    if result.returncode != 0:
        sys.stderr.write("\n".join(errors) + "\n")
        sys.exit(result.returncode)
    table = read_symbols(os.path.join(target, "R.txt"))
    own = set()
    for root, _, files in os.walk(os.path.join(top, "src", "main", "java")):
        if "R.java" in files:
            own.add(os.path.relpath(root, os.path.join(top, "src", "main", "java")).replace(os.sep, "."))
    done = {"com.talsaza.lotteryresults"} | own
    for name in sorted(os.listdir(aars)):
        rtxt = os.path.join(aars, name, "R.txt")
        if not os.path.exists(rtxt) or os.path.getsize(rtxt) == 0:
            continue
        package = library_package(os.path.join(aars, name, "AndroidManifest.xml"))
        if not package or package in done:
            continue
        done.add(package)
        write_r(package, read_symbols(rtxt), table, gen)
    shutil.copy(manifest, os.path.join(target, "AndroidManifest.xml"))


if __name__ == "__main__":
    if sys.argv[1] == "unpack":
        unpack(sys.argv[2])
    else:
        resources(sys.argv[2], sys.argv[3])
