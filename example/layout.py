#!/usr/bin/env python3
"""Lays out the example's OSGi runtime under target/run: the plug-ins (the example bundle with the
library jars inside, the workbench bundles, a wrapper bundle for batik-css, commons-jxpath with its
optional imports marked so) and configuration/config.ini."""
import os
import re
import shutil
import sys
import zipfile

target = os.path.abspath(sys.argv[1])
run = os.path.join(target, "run")
plugins = os.path.join(run, "plugins")
shutil.rmtree(run, ignore_errors=True)
os.makedirs(plugins)
os.makedirs(os.path.join(run, "configuration"))

# bundles the framework needs no entry for, or that are not bundles
SKIP = re.compile(r"^(org\.eclipse\.osgi-|osgi\.annotation-|org\.osgi\.namespace\.|animal-sniffer-annotations-)")


def read_manifest(jar):
    with zipfile.ZipFile(jar) as z:
        return z.read("META-INF/MANIFEST.MF").decode("utf-8")


def wrap(header, value):
    """A manifest header with lines of at most 72 bytes."""
    line, out = (header + ": " + value).encode("utf-8"), []
    out.append(line[:72])
    line = line[72:]
    while line:
        out.append(b" " + line[:71])
        line = line[71:]
    return b"\r\n".join(out).decode("utf-8") + "\r\n"


# the example bundle: its classes, plugin.xml and manifest, with the library jars inside
example = os.path.join(plugins, "com.drametia.basic.example")
shutil.copytree(os.path.join(target, "classes"), example)
shutil.copytree(os.path.join(target, "library"), os.path.join(example, "library"))
bundles = [example]

for name in sorted(os.listdir(os.path.join(target, "bundles"))):
    if SKIP.match(name):
        continue
    jar = os.path.join(target, "bundles", name)
    if name.startswith("commons-jxpath-"):
        # servlet, beanutils and JDOM are only needed for features the workbench does not use
        manifest = read_manifest(jar)
        manifest = re.sub(r"\r?\n ", "", manifest)
        def optional(match):
            packages, quoted, start = [], False, 0
            for i, c in enumerate(match.group(1)):
                quoted = quoted != (c == '"')
                if c == "," and not quoted:
                    packages.append(match.group(1)[start:i])
                    start = i + 1
            packages.append(match.group(1)[start:])
            fixed = [p if not re.match(r"(javax\.servlet|org\.apache\.commons\.beanutils|org\.jdom)", p)
                     or "resolution:=" in p else p + ";resolution:=optional" for p in packages]
            return "Import-Package: " + ",".join(fixed)
        manifest = re.sub(r"Import-Package: (.*)", optional, manifest)
        lines = "".join(wrap(*line.split(": ", 1)) for line in manifest.splitlines() if ": " in line)
        out = os.path.join(plugins, name)
        with zipfile.ZipFile(jar) as src, zipfile.ZipFile(out, "w", zipfile.ZIP_DEFLATED) as dst:
            dst.writestr("META-INF/MANIFEST.MF", lines + "\r\n")
            for item in src.infolist():
                if item.filename != "META-INF/MANIFEST.MF":
                    dst.writestr(item, src.read(item))
        bundles.append(out)
    else:
        shutil.copy(jar, plugins)
        bundles.append(os.path.join(plugins, name))

# batik-css is no bundle: one wrapper bundle holds it and what it needs, exporting their packages
batik = os.path.join(plugins, "org.apache.batik.css_1.17.0")
os.makedirs(os.path.join(batik, "META-INF"))
jars, packages = [], set()
for name in sorted(os.listdir(os.path.join(target, "batik"))):
    shutil.copy(os.path.join(target, "batik", name), batik)
    jars.append(name)
    with zipfile.ZipFile(os.path.join(batik, name)) as z:
        for entry in z.namelist():
            if entry.endswith(".class") and "/" in entry and not entry.startswith("META-INF"):
                packages.add(entry.rsplit("/", 1)[0].replace("/", "."))
exports = [p + (";version=1.3.0" if p.startswith("org.w3c.css.sac") else "") for p in sorted(packages)]
with open(os.path.join(batik, "META-INF", "MANIFEST.MF"), "w", newline="") as f:
    f.write("Manifest-Version: 1.0\r\nBundle-ManifestVersion: 2\r\n")
    f.write(wrap("Bundle-SymbolicName", "org.apache.batik.css"))
    f.write("Bundle-Version: 1.17.0\r\n")
    f.write(wrap("Bundle-ClassPath", ",".join(jars)))
    f.write(wrap("Export-Package", ",".join(exports)))
    f.write("DynamicImport-Package: *\r\n\r\n")
bundles.append(batik)

entries = []
for bundle in bundles:
    entry = "reference:file:" + bundle
    if os.path.basename(bundle).startswith("org.apache.felix.scr-"):
        entry += "@2:start"
    entries.append(entry)
with open(os.path.join(run, "configuration", "config.ini"), "w") as f:
    f.write("osgi.bundles=" + ",".join(entries) + "\n")
    f.write("osgi.bundles.defaultStartLevel=4\n")
    f.write("eclipse.application=com.drametia.basic.example.application\n")
    f.write("eclipse.product=com.drametia.basic.example.product\n")
print(os.path.join(target, "bundles", [n for n in os.listdir(os.path.join(target, "bundles")) if n.startswith("org.eclipse.osgi-")][0]))
