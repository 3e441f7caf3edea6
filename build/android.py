#!/usr/bin/env python3
"""Android build step for one program module, run by Maven at generate-sources.

  android.py <module dir> <manifest package> <extra R packages, ':'-separated, or 'none'>

1. Unpacks each AAR in target/aars (copied there by maven-dependency-plugin): its classes.jar and
   libs/*.jar go into target/classes, its res/ is copied to target/aar-res/<name> and rewritten
   for Debian's (old) aapt, which reads what aapt2 reads but for a few forms.
2. Runs aapt once: R.java for the manifest package and every extra package (same ids), and
   target/resources.ap_ for Robolectric. An R.java already in the sources is kept, not made again.
3. Writes a small R for each AAR package, whose inner classes extend the app's R.
"""
import glob, os, re, shutil, subprocess, sys, zipfile

FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk"


def unpack(aar, classes, resdir):
    with zipfile.ZipFile(aar) as z:
        names = z.namelist()
        for n in names:
            if n == "classes.jar" or (n.startswith("libs/") and n.endswith(".jar")):
                with z.open(n) as f, open(classes + ".tmp.jar", "wb") as out:
                    shutil.copyfileobj(f, out)
                with zipfile.ZipFile(classes + ".tmp.jar") as j:
                    for m in j.namelist():
                        if not m.endswith("/") and not m.startswith("META-INF/versions/") \
                                and (not m.startswith("META-INF/") or m.endswith(".kotlin_module")):
                            j.extract(m, classes)
                os.remove(classes + ".tmp.jar")
        manifest = z.read("AndroidManifest.xml").decode("utf-8")
        package = re.search(r'package="([^"]+)"', manifest).group(1)
        has_res = False
        for n in names:
            if n.startswith("res/") and not n.endswith("/"):
                has_res = True
                z.extract(n, resdir)
        return package, (os.path.join(resdir, "res") if has_res else None)


def framework_names():
    out = subprocess.run(["aapt", "dump", "resources", FRAMEWORK], capture_output=True, text=True).stdout
    return set(re.findall(r"spec resource 0x[0-9a-f]+ android:(\w+/\w+):", out))


def rewrite_res(res, fw, macros):
    ids = set()
    for path in glob.glob(os.path.join(res, "**", "*.xml"), recursive=True):
        with open(path, encoding="utf-8") as f:
            text = f.read()
        orig = text
        if "/values" in path:
            for m in re.finditer(r'<macro name="([^"]+)">([^<]*)</macro>', text):
                macros[m.group(1)] = m.group(2).strip()
            text = re.sub(r'\s*<macro name="[^"]+">[^<]*</macro>', "", text)
            text = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
            text = re.sub(r'<id name="([^"]+)">\s*</id>', r'<item type="id" name="\1"/>', text)
            text = re.sub(r'<dimen name="([^"]+)">([^<]*%)</dimen>',
                          r'<item type="dimen" format="fraction" name="\1">\2</item>', text)

            def styleable(m):
                body = re.sub(r'<attr\b[^>]*name="android:[^>]*>',
                              lambda a: re.sub(r'\s+format="[^"]*"', "", a.group(0)), m.group(0))
                return re.sub(r'<attr name="android:(\w+)"',
                              lambda a: a.group(0) if "attr/" + a.group(1) in fw
                              else '<attr name="android_%s"' % a.group(1), body)
            text = re.sub(r"<declare-styleable.*?</declare-styleable>", styleable, text, flags=re.S)
        # framework attributes newer than framework-res (API 29) become app attributes
        text = re.sub(r'android:(\w+)="', lambda a: a.group(0) if "attr/" + a.group(1) in fw
                      or a.group(1) in ("layout", "name") else 'app:android_%s="' % a.group(1), text)
        text = re.sub(r'"\?android:attr/(\w+)"', lambda a: a.group(0) if "attr/" + a.group(1) in fw
                      else '"?attr/android_%s"' % a.group(1), text)
        text = re.sub(r'@android:(color|dimen|style|drawable|string)/(\w+)',
                      lambda a: a.group(0) if a.group(1) + "/" + a.group(2) in fw
                      else "@%s/android_%s" % (a.group(1), a.group(2)), text)
        if "app:android_" in text and "xmlns:app=" not in text:
            text = re.sub(r"(<[\w.:]+)", r'\1 xmlns:app="http://schemas.android.com/apk/res-auto"', text, 1)
        ids.update(re.findall(r'@\+?id/(\w+)', text))
        if text != orig:
            with open(path, "w", encoding="utf-8") as f:
                f.write(text)
    return ids


def main():
    base, package, extra = sys.argv[1], sys.argv[2], sys.argv[3]
    target = os.path.join(base, "target")
    classes = os.path.join(target, "classes")
    gen = os.path.join(target, "generated-sources", "aapt")
    os.makedirs(classes, exist_ok=True)
    shutil.rmtree(gen, ignore_errors=True)
    os.makedirs(gen)
    shutil.rmtree(os.path.join(target, "aar-res"), ignore_errors=True)
    fw = framework_names()
    macros, ids, res_dirs, aar_packages = {}, set(), [], []
    for aar in sorted(glob.glob(os.path.join(target, "aars", "*.aar"))):
        name = os.path.basename(aar)[:-4]
        pkg, res = unpack(aar, classes, os.path.join(target, "aar-res", name))
        aar_packages.append(pkg)
        if res:
            ids |= rewrite_res(res, fw, macros)
            res_dirs.append(res)
    app_res = os.path.join(base, "src", "main", "res")
    ids |= set(re.findall(r'@\+?id/(\w+)', "".join(
        open(p, encoding="utf-8").read() for p in glob.glob(os.path.join(app_res, "**", "*.xml"), recursive=True))))
    # the framework-res of API 29 lacks some attributes that newer resources name
    extra_values = os.path.join(target, "aar-res", "_build", "res", "values")
    os.makedirs(extra_values)
    all_text = "".join(open(p, encoding="utf-8").read() for d in res_dirs
                       for p in glob.glob(os.path.join(d, "**", "*.xml"), recursive=True))
    defined_attrs = set(re.findall(r'<attr name="(\w+)"[^>]*format=', all_text))
    new_attrs = set(re.findall(r'(?:app:|attr/|<attr name=")android_(\w+)', all_text))
    with open(os.path.join(extra_values, "build.xml"), "w", encoding="utf-8") as f:
        f.write("<resources>\n")
        for i in sorted(ids):
            f.write('  <item type="id" name="%s"/>\n' % i)
        for a in sorted(new_attrs):
            if "android_" + a not in defined_attrs:
                f.write('  <attr name="android_%s" format="reference|string|float|integer|boolean|color|dimension|fraction"/>\n' % a)
        defaults = {"color": "<color name=\"%s\">#ff888888</color>", "dimen": "<dimen name=\"%s\">0dp</dimen>",
                    "string": "<string name=\"%s\"></string>", "style": "<style name=\"%s\"/>",
                    "drawable": "<drawable name=\"%s\">#00000000</drawable>"}
        for kind, name in sorted(set(re.findall(r"@(color|dimen|style|drawable|string)/(android_\w+)", all_text))):
            f.write("  " + defaults[kind] % name + "\n")
        f.write("</resources>\n")
    if macros:
        for d in res_dirs:
            for p in glob.glob(os.path.join(d, "**", "*.xml"), recursive=True):
                t = open(p, encoding="utf-8").read()
                n = re.sub(r"@macro/(\w+)", lambda m: macros[m.group(1)], t)
                if n != t:
                    open(p, "w", encoding="utf-8").write(n)
    res_dirs.append(os.path.dirname(extra_values))
    extras = [p for p in extra.split(":") if p and p != "none" and p != package]
    cmd = ["aapt", "package", "-f", "-m", "--auto-add-overlay", "--no-version-vectors",
           "-M", os.path.join(base, "src", "main", "AndroidManifest.xml"), "-I", FRAMEWORK]
    if os.path.isdir(app_res):
        cmd += ["-S", app_res]
    for d in res_dirs:
        cmd += ["-S", d]
    assets = os.path.join(base, "src", "main", "assets")
    if os.path.isdir(assets):
        cmd += ["-A", assets]
    cmd += ["-J", gen, "-F", os.path.join(target, "resources.ap_")]
    if extras:
        cmd += ["--extra-packages", ":".join(extras)]
    r = subprocess.run(cmd, capture_output=True, text=True)
    if r.returncode:
        sys.stderr.write(r.stdout + r.stderr)
        sys.exit(r.returncode)
    src = os.path.join(base, "src", "main", "java")
    r_package = None
    for pkg in [package] + extras:
        path = os.path.join(gen, *pkg.split("."), "R.java")
        if os.path.exists(os.path.join(src, *pkg.split("."), "R.java")):
            os.remove(path)      # the sources hold this R, with its own fixed ids
            continue
        text = open(path, encoding="utf-8").read().replace("public static final class", "public static class")
        # a package whose sources name the ids R.ViewIds gets that name for R.id
        pkg_src = os.path.join(src, *pkg.split("."))
        if any("R.ViewIds." in open(p, encoding="utf-8").read()
               for p in glob.glob(os.path.join(pkg_src, "**", "*.*"), recursive=True) if p.endswith((".java", ".kt"))):
            text = text[:text.rstrip().rfind("}")] + "    public static class ViewIds extends id {}\n}\n"
        open(path, "w", encoding="utf-8").write(text)
        r_package = r_package or pkg
    inner = re.findall(r"public static class (\w+)",
                       open(os.path.join(gen, *r_package.split("."), "R.java"), encoding="utf-8").read())
    for pkg in sorted(set(aar_packages) - set([package] + extras)):
        d = os.path.join(gen, *pkg.split("."))
        os.makedirs(d, exist_ok=True)
        with open(os.path.join(d, "R.java"), "w", encoding="utf-8") as f:
            f.write("package %s;\n\npublic final class R {\n" % pkg)
            for c in inner:
                f.write("  public static class %s extends %s.R.%s {}\n" % (c, r_package, c))
            f.write("}\n")


if __name__ == "__main__":
    main()
