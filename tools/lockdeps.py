#!/usr/bin/env python3
"""Resolve Android (aar) dependency graphs from Maven Central the way Gradle would
(highest version wins, a dependency without <type> takes its own pom's <packaging>),
and print a flat, fully pinned <dependency> list (each with a * exclusion) for pom.xml.

usage: lockdeps.py roots.txt > deps.xml
roots.txt lines: group:artifact:version[:scope]   (scope: compile (default) or test)
Only needs to be rerun when roots.txt changes; the build itself does not use it.
"""
import os, re, sys, urllib.request, xml.etree.ElementTree as ET

REPO = "https://repo.maven.apache.org/maven2"
CACHE = os.path.join(os.path.dirname(os.path.abspath(__file__)), ".pomcache")
NS = "{http://maven.apache.org/POM/4.0.0}"
# jars that the JVM test classpath gets from elsewhere or that are not wanted
SKIP = {("org.jetbrains.kotlin", "kotlin-stdlib-common"), ("org.jetbrains.kotlin", "kotlin-stdlib-jdk7"),
        ("org.jetbrains.kotlin", "kotlin-stdlib-jdk8")}


def fetch(path):
    f = os.path.join(CACHE, path.replace("/", "_"))
    if os.path.exists(f):
        data = open(f, "rb").read()
        return data or None
    os.makedirs(CACHE, exist_ok=True)
    try:
        data = urllib.request.urlopen(f"{REPO}/{path}", timeout=60).read()
    except Exception:
        data = b""
    open(f, "wb").write(data)
    return data or None


def exists(path):
    req = urllib.request.Request(f"{REPO}/{path}", method="HEAD")
    try:
        return urllib.request.urlopen(req, timeout=60).status == 200
    except Exception:
        return False


def gpath(g, a, v, ext):
    return f"{g.replace('.', '/')}/{a}/{v}/{a}-{v}.{ext}"


POMS = {}


def pom(g, a, v):
    key = (g, a, v)
    if key in POMS:
        return POMS[key]
    data = fetch(gpath(g, a, v, "pom"))
    res = None
    if data:
        root = ET.fromstring(data)
        t = lambda e, n: (e.findtext(NS + n) or "").strip()
        props = {"project.version": v, "version": v, "project.groupId": g}
        managed = {}
        par = root.find(NS + "parent")
        if par is not None:
            pp = pom(t(par, "groupId"), t(par, "artifactId"), t(par, "version"))
            if pp:
                props.update(pp["props"]); managed.update(pp["managed"])
                props["project.parent.version"] = t(par, "version")
            props["project.version"] = v
        pe = root.find(NS + "properties")
        if pe is not None:
            for c in pe:
                props[c.tag.replace(NS, "")] = (c.text or "").strip()
        sub = lambda s: re.sub(r"\$\{([^}]+)\}", lambda m: props.get(m.group(1), m.group(0)), s)
        own_dm = {}  # androidx poms list their version-aligned siblings here (Gradle constraints)
        dm = root.find(NS + "dependencyManagement/" + NS + "dependencies")
        if dm is not None:
            for d in dm.findall(NS + "dependency"):
                dg, da, dv = sub(t(d, "groupId")), sub(t(d, "artifactId")), sub(t(d, "version"))
                if t(d, "scope") == "import":
                    bp = pom(dg, da, dv)
                    if bp:
                        for k, val in bp["managed"].items():
                            managed.setdefault(k, val)
                elif dv:
                    managed[(dg, da)] = dv
                    own_dm[(dg, da)] = re.sub(r"^[\[(]([^,\])]*).*$", r"\1", dv)
        deps = []
        de = root.find(NS + "dependencies")
        if de is not None:
            for d in de.findall(NS + "dependency"):
                scope = t(d, "scope") or "compile"
                if scope not in ("compile", "runtime") or t(d, "optional") == "true":
                    continue
                dg, da = sub(t(d, "groupId")), sub(t(d, "artifactId"))
                dv = sub(t(d, "version")) or managed.get((dg, da), "")
                dv = re.sub(r"^[\[(]([^,\])]*).*$", r"\1", dv)  # [1.2.3] / [1.2,) -> 1.2.3
                if not dv or "${" in dv:
                    print(f"warning: no version for {dg}:{da} in {g}:{a}:{v}", file=sys.stderr)
                    continue
                deps.append((dg, da, dv, t(d, "type") or None))
        res = {"packaging": t(root, "packaging") or "jar", "deps": deps, "props": props, "managed": managed,
               "constraints": own_dm}
    POMS[key] = res
    return res


def vkey(v):
    parts = re.split(r"[.\-]", v)
    out = []
    for p in parts:
        if p.isdigit():
            out.append((2, int(p), ""))
        else:  # qualifiers sort below releases
            out.append((1 if p.lower() not in ("final", "ga") else 2, 0, p))
    out.append((1.5, 0, ""))
    return out


def main():
    roots = []
    for line in open(sys.argv[1]):
        line = line.split("#")[0].strip()
        if line:
            p = line.split(":")
            roots.append((p[0], p[1], p[2], p[3] if len(p) > 3 else "compile"))
    fixed = {(g, a) for g, a, v, _ in roots if v.startswith("=")}   # =x.y.z: never raised
    roots = [(g, a, v.lstrip("="), s) for g, a, v, s in roots]
    sel = {}       # (g,a) -> version, highest wins
    for g, a, v, _ in roots:
        if vkey(v) > vkey(sel.get((g, a), "0")):
            sel[(g, a)] = v
    while True:   # re-walk until the selected versions are stable
        reach, types, changed = {}, {}, False
        stack = [((g, a), s) for g, a, v, s in roots]
        while stack:
            ga, scope = stack.pop()
            if ga in SKIP or (ga in reach and (reach[ga] == "compile" or scope == "test")):
                continue
            reach[ga] = scope
            p = pom(ga[0], ga[1], sel[ga])
            if p is None:
                print(f"warning: no pom for {ga[0]}:{ga[1]}:{sel[ga]}", file=sys.stderr)
                continue
            for k, cv in p["constraints"].items():   # align siblings already in the graph
                if k in sel and k not in fixed and vkey(cv) > vkey(sel[k]):
                    sel[k] = cv; changed = True
            for dg, da, dv, dt in p["deps"]:
                k = (dg, da)
                if k not in fixed and vkey(dv) > vkey(sel.get(k, "0")):
                    sel[k] = dv; changed = True
                stack.append((k, scope))
        if not changed:
            break
    out = []
    for (g, a), scope in sorted(reach.items()):
        v = sel[(g, a)]
        p = pom(g, a, v)
        pk = p["packaging"] if p else "jar"
        if pk == "pom":
            continue
        ext = "aar" if pk == "aar" else "jar"
        if ext == "aar" and not exists(gpath(g, a, v, "aar")) and exists(gpath(g, a, v, "jar")):
            ext = "jar"
        if not exists(gpath(g, a, v, ext)):
            print(f"MISSING on Maven Central: {g}:{a}:{v}:{ext}", file=sys.stderr)
            continue
        typ = "" if ext == "jar" else "<type>aar</type>"
        sc = "" if scope == "compile" else "<scope>test</scope>"
        out.append(f"    <dependency><groupId>{g}</groupId><artifactId>{a}</artifactId><version>{v}</version>{typ}{sc}"
                   f"<exclusions><exclusion><groupId>*</groupId><artifactId>*</artifactId></exclusion></exclusions></dependency>")
    print("\n".join(out))
    print(f"{len(out)} artifacts", file=sys.stderr)


if __name__ == "__main__":
    main()
