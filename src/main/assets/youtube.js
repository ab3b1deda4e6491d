(function () {
    if (window.ytPauseOthers) return;
    window.ytPauseOthers = true;
    var frames = document.querySelectorAll("iframe[src*=youtube]");
    window.addEventListener("message", function (e) {
        var data;
        try { data = JSON.parse(e.data); } catch (x) { return; }
        if (data.event !== "onStateChange" || data.info !== 1) return;
        frames.forEach(function (f) {
            if (f.contentWindow !== e.source) {
                f.contentWindow.postMessage(JSON.stringify({event: "command", func: "pauseVideo", args: []}), "*");
            }
        });
    });
    frames.forEach(function (f) {
        if (f.src.indexOf("enablejsapi=1") < 0) f.src += (f.src.indexOf("?") < 0 ? "?" : "&") + "enablejsapi=1";
        f.addEventListener("load", function () {
            f.contentWindow.postMessage(JSON.stringify({event: "listening"}), "*");
        });
    });
})();
