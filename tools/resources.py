#!/usr/bin/env python3
"""Compiles the app's resources with the AARs' resources through Debian's aapt (v1).

Called by the build (pom.xml, generate-sources) with the local Maven repository, after Maven has resolved
the AARs that pom.xml lists. Maven puts no AAR on a class path: each one's classes.jar is unpacked into
target/classes (test scope: target/test-classes), which are on the class path. The AARs are built for aapt2;
their res/ is copied and adjusted so that aapt v1 reads it. Writes R.java for the app's package, every AAR's
package and the project's packages that use R, the resource package that Robolectric loads and its
test_config.properties.
"""
import io, os, re, shutil, subprocess, sys, zipfile

base = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
target = os.path.join(base, "target")
aar_dir = os.path.join(target, "aar")
prepared = os.path.join(target, "aar-res")
gen = os.path.join(target, "generated-sources", "r")
apk = os.path.join(target, "resources.ap_")
manifest = os.path.join(base, "src", "main", "AndroidManifest.xml")
framework = "/usr/share/android-framework-res/framework-res.apk"
app_package = "com.realsil.bbpro.tts"
# The project's own packages whose code names R.
own_packages = ["com.tordalia.sdk.support.debugger"]

HIGH_API = re.compile(r"-v(\d+)$")
MACRO = re.compile(r'\s*<macro name="([^"]+)">(.*?)</macro>', re.S)


def api_level(folder):
    m = HIGH_API.search(folder)
    return int(m.group(1)) if m else 0


def prepare(name, res):
    out = os.path.join(prepared, name)
    shutil.copytree(res, out, ignore=lambda d, names: [n for n in names if d == res and api_level(n) >= 30])
    files = [os.path.join(d, f) for d, _, fs in os.walk(out) for f in fs if f.endswith(".xml")]
    macros = {}
    for path in files:
        with open(path, encoding="utf-8") as f:
            macros.update(dict(MACRO.findall(f.read())))
    for path in files:
        with open(path, encoding="utf-8") as f:
            text = f.read()
        new = MACRO.sub("", text)
        for key, value in macros.items():
            new = new.replace("@macro/" + key, value)
        new = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', new)
        new = re.sub(r'<id name="([^"]+)">\s*</id>', r'<item type="id" name="\1"/>', new)
        new = re.sub(r'<attr format="[^"]*" name="(android:[^"]+)"\s*/>', r'<attr name="\1"/>', new)
        new = re.sub(r'<attr name="(android:[^"]+)" format="[^"]*"\s*/>', r'<attr name="\1"/>', new)
        new = re.sub(r'<dimen name="([^"]+)">([^<]*%)</dimen>', r'<item name="\1" type="dimen" format="fraction">\2</item>', new)
        new = new.replace('<attr name="android:lStar"/>', '<attr name="android_lStar" format="float"/>')
        if os.sep + "layout" in path:
            new = new.replace('"@id/', '"@+id/')
        if new != text:
            with open(path, "w", encoding="utf-8") as f:
                f.write(new)
    return out


def aars(repository):
    """Yields (artifactId, path, test scope) for each AAR dependency of pom.xml."""
    with open(os.path.join(base, "pom.xml"), encoding="utf-8") as f:
        pom = f.read()
    for dep in re.findall(r"<dependency>(.*?)</dependency>", pom, re.S):
        if "<type>aar</type>" not in dep:
            continue
        g, a, v = (re.search("<%s>([^<]+)</%s>" % (t, t), dep).group(1) for t in ("groupId", "artifactId", "version"))
        path = os.path.join(repository, *g.split("."), a, v, "%s-%s.aar" % (a, v))
        yield a, path, "<scope>test</scope>" in dep


def main():
    for folder in (prepared, gen, aar_dir):
        shutil.rmtree(folder, ignore_errors=True)
    os.makedirs(gen)
    res_dirs, packages = [], []
    for name, path, test in aars(sys.argv[1]):
        folder = os.path.join(aar_dir, name)
        with zipfile.ZipFile(path) as aar:
            aar.extractall(folder, [n for n in aar.namelist() if n.startswith("res/")])
            with zipfile.ZipFile(io.BytesIO(aar.read("classes.jar"))) as classes:
                classes.extractall(os.path.join(target, "test-classes" if test else "classes"),
                                   [n for n in classes.namelist() if n.endswith(".class")])
            if test:
                continue
            packages.append(re.search(r'package="([^"]+)"', aar.read("AndroidManifest.xml").decode()).group(1))
        if os.path.isdir(os.path.join(folder, "res")):
            res_dirs.append(prepare(name, os.path.join(folder, "res")))
    cmd = ["aapt", "package", "-f", "-m", "--auto-add-overlay", "-M", manifest, "-I", framework,
           "-J", gen, "-F", apk, "--extra-packages", ":".join(packages + own_packages),
           "-S", os.path.join(base, "src", "main", "res")]
    for res in res_dirs:
        cmd += ["-S", res]
    assets = os.path.join(base, "src", "main", "assets")
    if os.path.isdir(assets):
        cmd += ["-A", assets]
    result = subprocess.run(cmd)
    if result.returncode:
        sys.exit(result.returncode)
    config = os.path.join(target, "test-classes", "com", "android", "tools")
    os.makedirs(config, exist_ok=True)
    with open(os.path.join(config, "test_config.properties"), "w", encoding="utf-8") as f:
        f.write("android_resource_apk=%s\nandroid_merged_manifest=%s\nandroid_custom_package=%s\n"
                % (apk, manifest, app_package))


if __name__ == "__main__":
    main()
