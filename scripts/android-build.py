#!/usr/bin/env python3
"""Android build steps that Maven has no plug-in for, run by the pom in generate-sources.

1. Every AAR that maven-dependency-plugin copied to target/aar-files gives its classes.jar and
   libs/*.jar to target/classes, so they reach the compile, test and start class paths.
2. Each AAR's res/ is rewritten where Debian's aapt is older than it (see shared notes): <id>
   items, <macro>s, attrs listed twice in one declare-styleable, and framework names newer
   than the framework-res.apk that aapt links against.
3. aapt compiles src/main/res with the libraries' res, writes R for the app and for every library
   package into the generated sources, and the resource file that Robolectric loads through
   com/android/tools/test_config.properties.
usage: android-build.py PROJECT_DIR TARGET_DIR FRAMEWORK_RES_APK
"""
import glob
import os
import re
import shutil
import subprocess
import sys
import zipfile

base, target, framework = os.path.abspath(sys.argv[1]), os.path.abspath(sys.argv[2]), sys.argv[3]
classes = os.path.join(target, "classes")
src_out = os.path.join(target, "src-main")
aar_res = os.path.join(target, "aar-res")
os.makedirs(classes, exist_ok=True)
shutil.rmtree(aar_res, ignore_errors=True)

ANDROID_NS = "http://schemas.android.com/apk/res/android"
# Framework names that aapt's framework-res.apk (API 29) does not know.
NEWER_ATTRS = ("lStar", "enableOnBackInvokedCallback", "windowSplashScreen", "dialogCornerRadius")


def unpack_jar(data):
    import io
    with zipfile.ZipFile(io.BytesIO(data)) as jar:
        for entry in jar.infolist():
            name = entry.filename
            if entry.is_dir() or name.startswith("META-INF/") and not name.endswith(".kotlin_module") \
                    or name.endswith("module-info.class"):
                continue
            path = os.path.join(classes, name)
            os.makedirs(os.path.dirname(path), exist_ok=True)
            with open(path, "wb") as out:
                out.write(jar.read(entry))


def manifest_package(text):
    found = re.search(r'package="([^"]+)"', text)
    return found.group(1) if found else None


packages = []
res_dirs = []
for aar in sorted(glob.glob(os.path.join(target, "aar-files", "*.aar"))):
    name = os.path.basename(aar)[:-4]
    with zipfile.ZipFile(aar) as zf:
        for entry in zf.namelist():
            if entry == "classes.jar" or entry.startswith("libs/") and entry.endswith(".jar"):
                unpack_jar(zf.read(entry))
        res_entries = [e for e in zf.namelist() if e.startswith("res/") and not e.endswith("/")]
        package = manifest_package(zf.read("AndroidManifest.xml").decode("utf-8", "replace"))
        if not res_entries or not package:
            continue
        dest = os.path.join(aar_res, name)
        for entry in res_entries:
            folder = entry.split("/")[1]
            version = re.search(r"-v(\d+)", folder)
            if version and int(version.group(1)) > 29:
                continue
            zf.extract(entry, dest)
        if package not in packages:
            packages.append(package)
        res_dirs.append(os.path.join(dest, "res"))

# Macros of all libraries, by name, so that their @macro/ references can be replaced.
macros = {}
MACRO = re.compile(r'<macro\s+name="([^"]+)"\s*>(.*?)</macro>', re.S)
for path in glob.glob(os.path.join(aar_res, "*", "res", "values*", "*.xml")):
    for found in MACRO.finditer(open(path, encoding="utf-8").read()):
        macros[found.group(1)] = found.group(2).strip()


# A newer framework attr in a declare-styleable becomes an app attr androidCompat_X, so that the
# library code still finds its index; R's fields are renamed back to S_android_X after aapt.
NEWER = re.compile(r'<attr\s+name="android:((?:%s)\w*)"\s*/>' % "|".join(NEWER_ATTRS))
compat_attrs = set()


def compat_attr(found):
    compat_attrs.add(found.group(1))
    return '<attr name="androidCompat_%s"/>' % found.group(1)


def dedupe_styleable(found):
    seen, kept = set(), []
    body = NEWER.sub(compat_attr, found.group(2))
    for line in re.findall(r"<attr\b[^>]*?(?:/>|>.*?</attr>)", body, re.S):
        attr_name = re.search(r'name="([^"]+)"', line).group(1)
        if attr_name not in seen:
            seen.add(attr_name)
            kept.append(line)
    return found.group(1) + "\n".join(kept) + found.group(3)


for path in glob.glob(os.path.join(aar_res, "*", "res", "*", "*.xml")):
    text = open(path, encoding="utf-8").read()
    new = MACRO.sub("", text)
    new = re.sub(r"@macro/([\w.]+)", lambda m: macros.get(m.group(1), m.group(0)), new)
    new = re.sub(r'<id\s+name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', new)
    new = re.sub(r'<id\s+name="([^"]+)"\s*>\s*</id>', r'<item type="id" name="\1"/>', new)
    new = re.sub(r'<dimen name="([^"]+)">([\d.]+%)</dimen>', r'<item name="\1" type="dimen">\2</item>', new)
    new = re.sub(r'<attr\s+format="[^"]*"\s+name="(android:\w+)"', r'<attr name="\1"', new)
    if "/values" not in path:  # aapt wants an id declared before a reference to it
        new = re.sub(r'"@id/', '"@+id/', new)
    new = re.sub(r'(<declare-styleable\b[^>]*>)(.*?)(</declare-styleable>)', dedupe_styleable, new, flags=re.S)
    for attr in NEWER_ATTRS:
        new = re.sub(r'<item\s+name="android:%s\w*"[^>]*>.*?</item>' % attr, "", new, flags=re.S)
        new = re.sub(r'\s+android:%s\w*="[^"]*"' % attr, "", new)
        new = re.sub(r'<attr\s+name="android:%s\w*"\s*/>' % attr, "", new)
    new = re.sub(r'<item[^>]*>\s*@android:color/system_\w+\s*</item>', "", new)
    if new != text:
        with open(path, "w", encoding="utf-8") as out:
            out.write(new)

compat_values = os.path.join(aar_res, "compat", "res", "values")
os.makedirs(compat_values)
with open(os.path.join(compat_values, "attrs.xml"), "w") as out:
    out.write("<resources>\n%s</resources>\n" % "".join(
        '<attr name="androidCompat_%s" format="reference|boolean|float|color|dimension|integer|string"/>\n' % a
        for a in sorted(compat_attrs)))
res_dirs.append(os.path.dirname(compat_values))

# aapt: the app's res first (it wins), then the libraries' res as overlays.
app_package = "brain.reaction.puzzle"
ap_ = os.path.join(target, "resources.ap_")
manifest = os.path.join(base, "src", "main", "AndroidManifest.xml")
command = ["aapt", "package", "-f", "-m", "--auto-add-overlay", "--no-version-vectors",
           "-M", manifest, "-I", framework, "-J", src_out, "-F", ap_,
           "-S", os.path.join(base, "src", "main", "res")]
for res in res_dirs:
    command += ["-S", res]
extra = [p for p in packages if p != app_package]
if extra:
    command += ["--extra-packages", ":".join(extra)]
result = subprocess.run(command, capture_output=True, text=True)
if result.returncode != 0:
    sys.stderr.write(result.stdout + result.stderr)
    sys.exit(result.returncode)

for r_java in glob.glob(os.path.join(src_out, "**", "R.java"), recursive=True):
    text = open(r_java, encoding="utf-8").read()
    if "_androidCompat_" in text:
        with open(r_java, "w", encoding="utf-8") as out:
            out.write(text.replace("_androidCompat_", "_android_"))

config_dir = os.path.join(classes, "com", "android", "tools")
os.makedirs(config_dir, exist_ok=True)
with open(os.path.join(config_dir, "test_config.properties"), "w") as out:
    out.write("android_resource_apk=%s\n" % ap_)
    out.write("android_merged_manifest=%s\n" % manifest)
    out.write("android_merged_assets=%s\n" % os.path.join(base, "src", "main", "assets"))
    out.write("android_custom_package=%s\n" % app_package)
